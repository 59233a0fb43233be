/*
 * Computes the same clamped fraction as the nested variant, but reads it from the held ScrollView
 * on each tree scroll event; a null scrollView makes every event a no-op.
 */
package pl.norririo.library.viewUtilsLibrary.views.scrollView

import android.view.ViewTreeObserver
import android.widget.ScrollView

abstract class ScrollViewPercentListener(
    val scrollView: ScrollView?,
    val offset: Float,
    val max: Float?
) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        scrollView?.let { scrollView ->
            animateByPercent(
                calcPerc(scrollView.scrollY, max ?: scrollView.measuredHeight.toFloat())
                    .coerceIn(0f, 1f)
            )
        }
    }

    // Scrolled fraction past the offset, capped at 1
    private fun calcPerc(scrollY: Int, max: Float): Float {
        // For example, offset 0, a null max and a measured height of 800 with scrollY 200 give
        // 0.25.
        val percent = (scrollY - offset) / max
        return if (percent > 1f) 1f else percent
    }

    abstract fun animateByPercent(percent: Float)
}

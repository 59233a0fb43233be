/*
 * Maps a NestedScrollView's vertical scroll to a fraction in [0,1] and passes it to
 * animateByPercent: distance past offset over max, or over measured height when max is null.
 */
package pl.norririo.library.viewUtilsLibrary.views.scrollView

import androidx.core.widget.NestedScrollView

abstract class NestedScrollViewPercentListener(
    val offset: Float,
    val max: Float?
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        scrollView: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        animateByPercent(
            calcPerc(scrollY, max ?: scrollView.measuredHeight.toFloat())
                .coerceIn(0f, 1f)
        )
    }

    // Scrolled fraction past the offset, capped at 1
    private fun calcPerc(scrollY: Int, max: Float): Float {
        // For example, offset 100, max 400 and scrollY 300 give 0.5, while scrollY 50 gives
        // -0.125, which coerceIn later raises to 0.
        val percent = (scrollY - offset) / max
        return if (percent > 1f) 1f else percent
    }

    abstract fun animateByPercent(percent: Float)
}

package pl.norririo.library.photopager.parallaxPager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Pager whose covering page slides over the covered one, which follows at half the speed ([Mode]).
 */
class ParallaxViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var mode = Mode.NONE

    init {
        setMode(Mode.RIGHT_OVERLAY)
    }

    fun setMode(mode: Mode) {
        if (this.mode == mode) return
        this.mode = mode
        when (mode) {
            Mode.NONE -> setPageTransformer(false, null)
            Mode.RIGHT_OVERLAY -> setPageTransformer(false, ::transformCoveredPage)
            Mode.LEFT_OVERLAY -> setPageTransformer(true, ::transformCoveredPage)
        }
    }

    // position: -1 = one page to the left, 0 = shown, 1 = one page to the right
    private fun transformCoveredPage(page: View, position: Float) {
        val covered = when (mode) {
            Mode.RIGHT_OVERLAY -> position in -1f..0f
            Mode.LEFT_OVERLAY -> position in 0f..1f
            Mode.NONE -> false
        }
        page.translationX = if (covered) -position * page.width * OUTSET else 0f
    }

    private companion object {
        /** Part of the page's move the covered page doesn't follow. */
        const val OUTSET = 0.5f
    }
}

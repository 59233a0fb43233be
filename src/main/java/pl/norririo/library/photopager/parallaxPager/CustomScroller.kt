package pl.norririo.library.photopager.parallaxPager

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/** Scroller of a pager that always takes [duration] ms, so pages glide slowly. */
class CustomScroller(
    context: Context?,
    interpolator: Interpolator,
    private val duration: Int = 800
) : Scroller(context, interpolator) {

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, this.duration)
    }
}

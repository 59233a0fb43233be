package pl.norririo.library.photopager.parallaxLibrary

import android.graphics.RectF
import android.view.animation.Interpolator
import kotlin.random.Random

/**
 * Makes the Ken Burns moves of a [KenBurnsView]: each one pans and zooms, in [duration] ms, from the end of
 * the last one to a random part of the image of the view's aspect ratio (75–100 % of the largest such part).
 */
class RandomTransitionGenerator(
    private val duration: Long,
    private val interpolator: Interpolator
) {

    internal fun nextTransition(drawableRect: RectF, viewRect: RectF, from: RectF?): Transition {
        val start = from ?: randomCrop(drawableRect, viewRect)
        return Transition(start, randomCrop(drawableRect, viewRect), duration, interpolator)
    }

    private fun randomCrop(drawableRect: RectF, viewRect: RectF): RectF {
        val viewRatio = viewRect.width() / viewRect.height()
        var maxWidth = drawableRect.width()
        var maxHeight = maxWidth / viewRatio
        if (maxHeight > drawableRect.height()) {
            maxHeight = drawableRect.height()
            maxWidth = maxHeight * viewRatio
        }
        val factor = 0.75f + Random.nextFloat() * 0.25f
        val width = maxWidth * factor
        val height = maxHeight * factor
        val left = drawableRect.left + Random.nextFloat() * (drawableRect.width() - width)
        val top = drawableRect.top + Random.nextFloat() * (drawableRect.height() - height)
        return RectF(left, top, left + width, top + height)
    }

    /** A move from the part [source] of the image to the part [destination]. */
    internal class Transition(
        val source: RectF,
        val destination: RectF,
        val duration: Long,
        private val interpolator: Interpolator
    ) {
        fun rectAt(elapsed: Long): RectF {
            val progress = interpolator.getInterpolation((elapsed.toFloat() / duration).coerceIn(0f, 1f))
            return RectF(
                source.left + (destination.left - source.left) * progress,
                source.top + (destination.top - source.top) * progress,
                source.right + (destination.right - source.right) * progress,
                source.bottom + (destination.bottom - source.bottom) * progress
            )
        }
    }
}

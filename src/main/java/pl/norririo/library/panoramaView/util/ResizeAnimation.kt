/*
 * Grows or shrinks a view's height each animation frame by setting its layout height and
 * requesting a new layout.
 */
package pl.norririo.library.panoramaView.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/** Animates [view]'s height from [startHeight] to [targetHeight]. */
class ResizeAnimation(
    private val view: View,
    private val targetHeight: Int,
    private val startHeight: Int
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        // From 100 to 300 at time 0.25 this gives 150; fractions are truncated.
        view.layoutParams.height = (startHeight + (targetHeight - startHeight) * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}

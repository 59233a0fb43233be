/*
 * Adapts an optional end-of-animation callback to Animation.AnimationListener. Start and repeat
 * events are ignored, and a null callback does nothing.
 */
package pl.norririo.library.viewUtilsLibrary

import android.view.animation.Animation

class OnEndAnimationListener(
    private val onAnimationEnd: (() -> Unit)?
): Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        onAnimationEnd?.invoke()
    }

    override fun onAnimationRepeat(animation: Animation) {

    }
}

// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-animation, not served): options of a camera
// animation. It keeps what the app hands it and draws nothing.
package com.mapbox.maps.plugin.animation

import android.animation.Animator

class MapAnimationOptions private constructor(
    val duration: Long?,
    val animatorListener: Animator.AnimatorListener?,
) {

    class Builder {
        private var duration: Long? = null
        private var animatorListener: Animator.AnimatorListener? = null

        /** Duration in milliseconds. */
        fun duration(duration: Long) = apply { this.duration = duration }

        /** Told when the animation starts, ends or is cancelled by another camera change. */
        fun animatorListener(listener: Animator.AnimatorListener) = apply { animatorListener = listener }

        fun build() = MapAnimationOptions(duration, animatorListener)
    }

    companion object {
        fun mapAnimationOptions(block: Builder.() -> Unit): MapAnimationOptions = Builder().apply(block).build()
    }
}

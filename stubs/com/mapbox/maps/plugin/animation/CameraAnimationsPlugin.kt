// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-animation, not served): camera animations. The
// camera moves along a straight line in Web Mercator over the animation's duration; nothing is drawn.
package com.mapbox.maps.plugin.animation

import android.animation.ValueAnimator
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.CameraTransform
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.delegates.MapPluginExtensionsDelegate

class CameraAnimationsPlugin internal constructor(private val map: MapboxMap) {

    private var running: ValueAnimator? = null

    /**
     * Animates the camera to [cameraOptions]; without a duration it moves there at once.
     */
    fun flyTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions?) {
        val duration = animationOptions?.duration
        // With no duration the camera jumps at once, unlike Mapbox, whose flyTo then animates over
        // a default duration.
        if (duration == null) {
            map.setCamera(cameraOptions)
            return
        }
        cancelAnimation()
        val start = map.cameraState
        val end = map.cameraStateFor(cameraOptions)
        running = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            addUpdateListener { map.moveCamera(between(start, end, it.animatedFraction.toDouble())) }
            animationOptions.animatorListener?.let { addListener(it) }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (running == animation) running = null
                    map.postIdle()
                }
            })
            start()
        }
    }

    internal fun cancelAnimation() {
        running?.cancel()
        running = null
    }

    private fun between(start: CameraState, end: CameraState, fraction: Double): CameraState {
        fun lerp(from: Double, to: Double) = from + (to - from) * fraction
        val bearingChange = ((end.bearing - start.bearing) % 360 + 540) % 360 - 180
        // Zoom moves linearly from start to end, unlike the Mapbox flight, which zooms out and
        // back in along the way.
        return CameraState(
            center = Point.fromLngLat(
                CameraTransform.longitudeOf(lerp(CameraTransform.worldX(start.center.longitude()), CameraTransform.worldX(end.center.longitude()))),
                CameraTransform.latitudeOf(lerp(CameraTransform.worldY(start.center.latitude()), CameraTransform.worldY(end.center.latitude()))),
            ),
            padding = end.padding,
            zoom = lerp(start.zoom, end.zoom),
            bearing = start.bearing + bearingChange * fraction,
            pitch = lerp(start.pitch, end.pitch),
        )
    }
}

fun MapPluginExtensionsDelegate.flyTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null) {
    camera.flyTo(cameraOptions, animationOptions)
}

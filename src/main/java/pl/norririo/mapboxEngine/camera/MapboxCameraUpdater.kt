/*
 * Moves the Mapbox camera in four steps: update turns the four global paddings into Mapbox insets,
 * toCameraOptions maps each kind of update to CameraOptions, and the result is either animated
 * with flyTo or applied at once with setCamera. zoomFor reads the live camera zoom, so dontZoomOut
 * is checked against the zoom at the moment of the call. The two finish callbacks run
 * synchronously for an immediate move. For an animated move they run only from the listener built
 * by createListener.
 */
package pl.norririo.mapboxEngine.camera

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.animation.MapAnimationOptions.Companion.mapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.cameraUpdate.CameraUpdateListener
import pl.norririo.mapboxEngine.converter.toMapboxLatLng

/**
 * Moves the Mapbox camera by a [CameraPositionUpdate].
 *
 * The given paddings (the map's global ones) always apply; an update's own paddings are added to them. Points are
 * centered in the padded area, a list of points is fitted into it.
 */
class MapboxCameraUpdater(private val mapboxMap: MapboxMap) {

    fun update(
        cameraPositionUpdate: CameraPositionUpdate,
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int,
        cameraUpdateListener: CameraUpdateListener?,
        onFinished: (() -> Unit)?
    ) {
        // EdgeInsets takes its sides in the order top, left, bottom, right, so the
        // left/top/right/bottom parameters are reordered here.
        val padding = EdgeInsets(paddingTop.toDouble(), paddingLeft.toDouble(), paddingBottom.toDouble(), paddingRight.toDouble())
        val cameraOptions = cameraPositionUpdate.toCameraOptions(padding)
        if (cameraPositionUpdate.animate) {
            // An update without its own duration uses the shared default; inWholeMilliseconds
            // drops any fraction of a millisecond.
            val duration = cameraPositionUpdate.duration ?: CameraPositionUpdate.defaultAnimationDuration
            mapboxMap.flyTo(
                cameraOptions,
                mapAnimationOptions {
                    duration(duration.inWholeMilliseconds)
                    // The listener decides which callbacks run once the animation ends or is
                    // cancelled.
                    animatorListener(createListener(cameraUpdateListener, onFinished))
                }
            )
        } else {
            // An immediate move cannot be cancelled, so only onFinished is reported, and it is
            // reported before update returns.
            mapboxMap.setCamera(cameraOptions)
            cameraUpdateListener?.onFinished()
            onFinished?.invoke()
        }
    }

    /**
     * ToPoint leaves zoom and bearing null, so they stay as they are, and uses only the global
     * padding. ToPointZoom and WithAttributes add their own paddings; WithAttributes sets no
     * center. For both list kinds, cameraForCoordinates computes a center and zoom that fit the
     * points, with bearing passed as null. ToPointList adds its single padding value to all four
     * sides, so a global left of 10 and a padding of 20 give a left of 30.
     */
    private fun CameraPositionUpdate.toCameraOptions(padding: EdgeInsets): CameraOptions = when (this) {
        is CameraPositionUpdate.ToPoint -> CameraOptions(
            center = latLng.toMapboxLatLng(),
            padding = padding,
            pitch = tilt,
        )

        is CameraPositionUpdate.ToPointZoom -> CameraOptions(
            center = latLng.toMapboxLatLng(),
            padding = padding.plus(paddingLeft, paddingTop, paddingRight, paddingBottom),
            zoom = zoomFor(zoom, dontZoomOut),
            bearing = bearing,
            pitch = tilt,
        )

        is CameraPositionUpdate.WithAttributes -> CameraOptions(
            padding = padding.plus(paddingLeft, paddingTop, paddingRight, paddingBottom),
            zoom = zoomFor(zoom, dontZoomOut),
            bearing = bearing,
            pitch = tilt,
        )

        is CameraPositionUpdate.ToPointList -> mapboxMap.cameraForCoordinates(
            points.map { it.toMapboxLatLng() },
            padding.plus(this.padding, this.padding, this.padding, this.padding),
            null,
            tilt,
        )

        is CameraPositionUpdate.ToPointListCustomPadding -> mapboxMap.cameraForCoordinates(
            points.map { it.toMapboxLatLng() },
            padding.plus(paddingLeft, paddingTop, paddingRight, paddingBottom),
            null,
            tilt,
        )
    }

    // Without a zoom the current one stays; a smaller one is ignored when the update must not zoom out
    private fun zoomFor(zoom: Double?, dontZoomOut: Boolean): Double? {
        // Example: with the current zoom at 14, a request for 12 with dontZoomOut returns 14,
        // while a request for 16 returns 16.
        val currentZoom = mapboxMap.cameraState.zoom
        return when {
            // A null zoom leaves the options' zoom unset, and Mapbox then keeps the current zoom.
            zoom == null -> null
            dontZoomOut && zoom < currentZoom -> currentZoom
            else -> zoom
        }
    }

    /**
     * Adds per side, e.g. an inset top of 40 plus top 8 gives 48; the sides again go into the
     * constructor in the order top, left, bottom, right.
     */
    private fun EdgeInsets.plus(left: Int, top: Int, right: Int, bottom: Int) =
        EdgeInsets(this.top + top, this.left + left, this.bottom + bottom, this.right + right)

    // The listener hears of a cancelled animation; the finish callbacks run only when it ends uncancelled
    private fun createListener(
        cameraUpdateListener: CameraUpdateListener?,
        onFinished: (() -> Unit)?
    ) = object : AnimatorListenerAdapter() {
        // Needed because an Android Animator calls onAnimationEnd after onAnimationCancel as well.
        private var cancelled = false

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
            cameraUpdateListener?.onCancel()
        }

        // After a cancel, only onCancel has been delivered, so neither finish callback runs.
        override fun onAnimationEnd(animation: Animator) {
            if (!cancelled) {
                cameraUpdateListener?.onFinished()
                onFinished?.invoke()
            }
        }
    }
}

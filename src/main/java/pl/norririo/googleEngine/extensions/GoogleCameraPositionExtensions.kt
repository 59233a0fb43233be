/*
 * Converts the map engine's camera update variants into Google Maps CameraUpdate objects, each
 * paired with the variant's animate flag for the caller. Point and attribute variants build a
 * CameraPosition, while list variants fit LatLngBounds around every point. applyZoom is shared by
 * the two zoom-carrying variants.
 */
package pl.norririo.googleEngine.extensions

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate

/**
 * In both list variants an empty points list leaves the bounds builder with nothing included, and
 * its build call then throws.
 */
internal fun CameraPositionUpdate.toGoogleUpdate(cameraPosition: CameraPosition): Pair<CameraUpdate, Boolean> =
    when (this) {
        is CameraPositionUpdate.ToPointZoom -> CameraPosition.Builder().apply {
            // This builder starts empty, so a null bearing or tilt here is not copied from the
            // current position, unlike the other variants.
            target(this@toGoogleUpdate.latLng.toGoogleLatLng())
            bearing?.let { bearing(it.toFloat()) }
            tilt?.let { tilt(it.toFloat()) }
            // Always called because the empty builder would otherwise get no zoom from the current
            // position.
            applyZoom(
                this, cameraPosition,
                this@toGoogleUpdate.zoom, this@toGoogleUpdate.dontZoomOut
            )
        }.build()

            .let(CameraUpdateFactory::newCameraPosition) to animate


        is CameraPositionUpdate.WithAttributes -> CameraPosition.Builder(cameraPosition)
            .apply {
                bearing?.let { bearing(it.toFloat()) }
                tilt?.let { tilt(it.toFloat()) }
                applyZoom(this, cameraPosition,
                    zoom, dontZoomOut
                )

            }
            .build()
            .let(CameraUpdateFactory::newCameraPosition) to animate

        is CameraPositionUpdate.ToPoint -> CameraPosition.Builder(cameraPosition)
            .also { builder ->
                tilt?.let { builder.tilt(it.toFloat()) }
                // Copying the current position keeps its zoom and bearing, so only tilt and target
                // may change.
                builder.target(latLng.toGoogleLatLng())
            }
            .build()
            .let(CameraUpdateFactory::newCameraPosition) to animate


        is CameraPositionUpdate.ToPointList -> LatLngBounds.Builder()
            .also { builder ->
                points.map(LatLng::toGoogleLatLng)
                    .forEach { builder.include(it) }

            }.build()
            .let { CameraUpdateFactory.newLatLngBounds(it, padding) } to animate

        is CameraPositionUpdate.ToPointListCustomPadding -> LatLngBounds.Builder()
            .also { builder ->
                points.map(LatLng::toGoogleLatLng)
                    .forEach { builder.include(it) }

            }.build()
            .let { CameraUpdateFactory.newLatLngBounds(it, 0) } to animate
    }

/**
 * With current zoom 12 and dontZoomOut true, a request of 10 stays at 12; with dontZoomOut false
 * it becomes 10; a request of 14 becomes 14 either way.
 */
private fun applyZoom(
    builder: CameraPosition.Builder,
    lastCameraPosition: CameraPosition,
    zoom: Double?,
    dontZoomOut: Boolean,
) {
    // A missing zoom keeps the current level.
    if (zoom == null) {
        builder.zoom(lastCameraPosition.zoom)
    } else {
        val shouldZoomOut = zoom < lastCameraPosition.zoom
        val noZoomOut = dontZoomOut && shouldZoomOut
        if (noZoomOut)
            builder.zoom(lastCameraPosition.zoom)
        else
            builder.zoom(zoom.toFloat())
    }
}

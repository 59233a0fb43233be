/*
 * Packs the point together with the zoom, animate, tilt, bearing and dontZoomOut values from the
 * base creator into a ToPointZoom update.
 */
package pl.norririo.mapEngine.cameraUpdate

import pl.norririo.library.latLngAlt.LatLng

class ToPointUpdateCreator(val latLng: LatLng) : BaseZoomUpdateCreator() {

    override fun createPositionUpdate(): CameraPositionUpdate {
        return CameraPositionUpdate.ToPointZoom(
            latLng = latLng,
            zoom = zoom,
            animate = animate,
            tilt = tilt,
            bearing = bearing,
            dontZoomOut = dontZoomOut
        )
    }
}

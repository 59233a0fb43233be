/*
 * Builds a ToPointList update from the points, copied into a new list when the update is created,
 * plus padding and animate.
 */
package pl.norririo.mapEngine.cameraUpdate

import pl.norririo.library.latLngAlt.LatLng

class ToPointsUpdateCreator(
    val latLngs: Collection<LatLng>
) : BaseUpdateCreator() {

    /**
     * Stays 0 unless the builder lambda sets it.
     */
    var padding = 0

    override fun createPositionUpdate(): CameraPositionUpdate {
        return CameraPositionUpdate.ToPointList(
            points = latLngs.toList(),
            padding = padding,
            animate = animate
        )
    }
}

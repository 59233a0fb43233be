package pl.norririo.mapEngine.cameraUpdate

/**
 * Builder of a [CameraPositionUpdate.WithAttributes]: changes zoom, tilt or bearing around the current target.
 */
class AttributesUpdateCreator : BaseZoomUpdateCreator() {

    override fun createPositionUpdate(): CameraPositionUpdate {
        return CameraPositionUpdate.WithAttributes(
            animate = animate,
            zoom = zoom,
            tilt = tilt,
            bearing = bearing,
            dontZoomOut = dontZoomOut
        )
    }
}

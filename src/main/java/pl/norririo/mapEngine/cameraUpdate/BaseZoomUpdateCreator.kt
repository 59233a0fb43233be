package pl.norririo.mapEngine.cameraUpdate

/**
 * Builder of an update that may also change zoom, tilt and bearing; values left null keep the current ones.
 */
abstract class BaseZoomUpdateCreator : BaseUpdateCreator() {

    var zoom: Double? = null

    var tilt: Double? = null

    var bearing: Double? = null

    var dontZoomOut: Boolean = true
}

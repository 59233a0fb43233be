package pl.norririo.mapEngine.cameraUpdate

/**
 * Builder of a [CameraPositionUpdate], filled in by the `create...CameraPositionUpdate` DSL.
 */
abstract class BaseUpdateCreator {

    var animate: Boolean = false

    abstract fun createPositionUpdate(): CameraPositionUpdate
}

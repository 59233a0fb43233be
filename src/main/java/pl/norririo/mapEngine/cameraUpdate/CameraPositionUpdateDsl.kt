/*
 * Builds a CameraPositionUpdate by making a creator, running the caller's lambda with that creator
 * as receiver, then calling createPositionUpdate, so settings made inside the lambda take effect.
 */
package pl.norririo.mapEngine.cameraUpdate

import pl.norririo.library.latLngAlt.LatLng

fun createPointCameraPositionUpdate(
    latLngAlt: LatLng,
    creationLambda: ToPointUpdateCreator.() -> Unit
): CameraPositionUpdate {
    val creator = ToPointUpdateCreator(latLngAlt)
    creationLambda.invoke(creator)
    return creator.createPositionUpdate()
}

fun createAttributesCameraPositionUpdate(
    creationLambda: AttributesUpdateCreator.() -> Unit
): CameraPositionUpdate {
    val creator = AttributesUpdateCreator()
    creationLambda.invoke(creator)
    return creator.createPositionUpdate()
}

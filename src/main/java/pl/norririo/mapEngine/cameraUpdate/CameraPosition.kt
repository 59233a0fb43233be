package pl.norririo.mapEngine.cameraUpdate

import kotlinx.serialization.Serializable

/**
 * Current position of the map camera; serializable so that it can be kept in a saved state.
 */
@Serializable
data class CameraPosition(
    val latitude: Double,
    val longitude: Double,
    val zoom: Double,
    val bearing: Double,
    val tilt: Double,
    val paddings: CameraPaddings = CameraPaddings.empty,
)

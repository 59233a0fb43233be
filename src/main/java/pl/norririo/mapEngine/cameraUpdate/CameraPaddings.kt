package pl.norririo.mapEngine.cameraUpdate

import kotlinx.serialization.Serializable

/**
 * Paddings (in pixels) of the map camera.
 */
@Serializable
data class CameraPaddings(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
) {
    companion object {
        val empty = CameraPaddings(0, 0, 0, 0)
    }
}

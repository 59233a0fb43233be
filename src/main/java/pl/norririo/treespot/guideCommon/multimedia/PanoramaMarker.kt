/*
 * Serializable value holding a marker's id, name, x/y position and optional type.
 */
package pl.norririo.treespot.guideCommon.multimedia

import kotlinx.serialization.Serializable

@Serializable
data class PanoramaMarker(
    val id: Int,
    val name: String,
    val x: Double,
    val y: Double,
    val markerType: MarkerType?,
)

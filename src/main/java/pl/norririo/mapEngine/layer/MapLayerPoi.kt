/*
 * Holds a named map point for serialization, with the position encoded by LatLngSerializer.
 */
package pl.norririo.mapEngine.layer

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.latLng.LatLngSerializer

@Serializable
data class MapLayerPoi(
    val name: String,
    @Serializable(with = LatLngSerializer::class)
    val position: LatLng,
)

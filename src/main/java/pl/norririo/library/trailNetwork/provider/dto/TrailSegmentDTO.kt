/*
 * Holds one trail segment decoded with kotlinx.serialization: its styles, an optional annotation
 * id, zoom limits, a point trace and a bounding-box point list.
 */
package pl.norririo.library.trailNetwork.provider.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLng.LatLngListDoubleArraySerializer
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltListDoubleArraySerializer

/**
 * Only styles and bbox have no default, so input lacking either fails to decode. The keys
 * annotation and points fill annotationId and trace, and both point lists are read through their
 * named custom serializers.
 */
@Serializable
internal class TrailSegmentDTO(
    val id: Int = 0,
    val styles: List<StyleFromOriginDTO>,
    @SerialName("annotation") val annotationId: Int? = null,
    val minimumZoom: Int? = null,
    val maximumZoom: Int? = null,
    @Serializable(with = LatLngAltListDoubleArraySerializer::class) @SerialName("points")
    val trace: List<LatLngAlt> = emptyList(),
    @Serializable(with = LatLngListDoubleArraySerializer::class)
    val bbox: List<LatLng>,
)

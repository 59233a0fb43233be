package pl.norririo.treespot.guideCommon.multimedia

import kotlinx.serialization.Serializable

/** What a panorama shows over its picture: the markers and where north is */
@Serializable
data class PanoramaContent(
    val markers: List<PanoramaMarker>,
    val northOffset: Double?
)

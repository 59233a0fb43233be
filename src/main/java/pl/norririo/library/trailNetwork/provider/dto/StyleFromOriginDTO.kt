/*
 * Data carrier for a style reference: a required style id plus an optional origin and related id,
 * serialized under short keys.
 */
package pl.norririo.library.trailNetwork.provider.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.trailNetwork.model.style.StyleOrigin
import pl.norririo.library.trailNetwork.model.style.StyleOriginStringSerializer

/**
 * Input missing oId or rId still decodes, leaving them null; the origin passes through a custom
 * string serializer.
 */
@Serializable
class StyleFromOriginDTO(
    @SerialName("sId") val styleId: Int,
    @Serializable(with = StyleOriginStringSerializer::class)
    @SerialName("oId") val originId: StyleOrigin? = null,
    @SerialName("rId") val relatedId: Int? = null,
)

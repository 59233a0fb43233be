/*
 * Decodes one segment style from serialized data, reading both the primary and the optional
 * secondary color through HexColorSerializer.
 */
package pl.norririo.library.trailNetwork.provider.dto

import kotlinx.serialization.Serializable
import pl.norririo.library.presentationUtils.color.Color
import pl.norririo.library.presentationUtils.color.serializer.HexColorSerializer

/**
 * Fields left out of the input take the defaults shown, so an entry with only id, primaryColor,
 * width and lineType gets zoom 0 to 20, opacity 1.0 and no secondary color.
 */
@Serializable
internal class SegmentStyleDTO(
    val id: Int,
    val zIndex: Int = 0,
    @Serializable(with = HexColorSerializer::class)
    val primaryColor: Color,
    @Serializable(with = HexColorSerializer::class)
    val secondaryColor: Color? = null,
    val width: Float,
    val lineType: String,
    val minZoom: Int = 0,
    val maxZoom: Int = 20,
    val offsetMultiplier: Double = 1.0,
    val opacity: Double = 1.0,
    val dependent: Boolean = false
)

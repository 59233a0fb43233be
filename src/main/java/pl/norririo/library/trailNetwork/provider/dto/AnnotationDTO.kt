/*
 * Decodes one annotation: the JSON key "image" is read into a photo URL through PhotoSerializer,
 * and a missing minZoom becomes 0.
 */
package pl.norririo.library.trailNetwork.provider.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.presentationUtils.photo.Photo

@Serializable
internal class AnnotationDTO(
    val id: Int,
    @SerialName("image")
    @Serializable(with = PhotoSerializer::class)
    val photo: Photo.Url,
    val minZoom: Int = 0
)

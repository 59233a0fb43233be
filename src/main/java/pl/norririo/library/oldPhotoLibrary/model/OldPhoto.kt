/*
 * Serializable old photo record holding two positions, each encoded by LatLngSerializer.
 */
package pl.norririo.library.oldPhotoLibrary.model

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.latLng.LatLngSerializer
import pl.norririo.library.presentationUtils.photo.Photo

/**
 * Only photoName may be missing when decoding, since it alone has a default.
 */
@Serializable
data class OldPhoto(
    val id: Int,
    val photoName: String = "",
    @Serializable(with = LatLngSerializer::class)
    val userPosition: LatLng,
    @Serializable(with = LatLngSerializer::class)
    val photoPosition: LatLng,
    val photo: Photo
) {
    companion object
}

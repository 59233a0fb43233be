/*
 * Serializable route point that pairs a name and a photo with a map position.
 */
package pl.norririo.treespot.commonModel.model.poi

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.latLng.LatLngSerializer
import pl.norririo.library.presentationUtils.photo.Photo

@Serializable
class RoutePoi(
    val name: String,
    val photo: Photo,
    @Serializable(with = LatLngSerializer::class)
    val position: LatLng
)

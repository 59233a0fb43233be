package pl.norririo.treespot.mapServices.locationFinder

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.latLng.LatLngSerializer

/**
 * A location found by [OsmRepository]: its name, the rest of its address and the icon of its kind.
 */
@Serializable
data class LocationResult(
    val name: String,
    val subtitle: String,
    val iconUrl: String,
    @Serializable(with = LatLngSerializer::class)
    val position: LatLng,
)

/*
 * Serializable routing point pairing a position with its origin kind; a name missing from input
 * decodes as empty.
 */
package routing.points

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.latLng.LatLngSerializer

@Serializable
data class RoutingPoint(
    @Serializable(LatLngSerializer::class)
    val position: LatLng,
    val type: RoutingPointOrigin,
    val predefinedName: String = ""
){
    /**
     * Empty companion, kept as an extension target.
     */
    companion object
}

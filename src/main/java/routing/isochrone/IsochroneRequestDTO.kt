/*
 * Holds one isochrone request as serializable data: a start position, a time budget and a route
 * type, with position and duration encoded by dedicated library serializers.
 */
package routing.isochrone

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.latLng.LatLngSerializer
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.duration.serializer.SecondDurationSerializer
import routing.core.type.RouteType

@Serializable
data class IsochroneRequestDTO(
    @Serializable(LatLngSerializer::class)
    val position: LatLng,
    @Serializable(SecondDurationSerializer::class)
    val duration: Duration,
    val type: RouteType
){
    /**
     * The empty companion lets extension functions be declared on IsochroneRequestDTO.Companion.
     */
    companion object
}

/*
 * Serializable body for a road-matching call, pairing a trace of LatLng points with a RouteType;
 * fillWith builds it from the SDK request.
 */
package routing.sdk.match

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import routing.core.type.RouteType

@Serializable
internal data class FindMatchingRoadsDTO(
    val trace: List<LatLng>,
    val type: RouteType
)

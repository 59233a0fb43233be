package routing.sdk.match

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters
import pl.norririo.library.units.distance.serializer.DistanceMetersSerializer
import routing.core.type.RouteType

@Serializable
internal data class MapMatchingRequestDTO(
    /**
     * GPS trace to be matched
     */
    val trace: List<LatLng>,
    /**
     * Type of matched road
     */
    val type: RouteType,
    /**
     * Minimal path precision, serialized in meters.
     * Default value - 1 meter
     */
    @Serializable(DistanceMetersSerializer::class)
    val minPathPrecision: Distance = 1.meters,
    /**
     * Accuracy of the GPS points, serialized in meters.
     * Default value is 5 meters
     */
    @Serializable(DistanceMetersSerializer::class)
    val gpsAccuracy: Distance = 5.meters,
    /**
     * Limit of visited nodes.
     * Default value is 3000
     */
    val maxVisitedNodes: Int = 3000
)

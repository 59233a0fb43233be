package routing.response.routing.v2

import kotlinx.serialization.Serializable

/**
 * One answer of version 2 of the routing server: the route [type] it was found for and the [foundRoute].
 */
@Serializable
class RoutingResponseV2DTO(
    val type: String,
    val foundRoute: RoutingResultV2DTO,
)

package routing.response.routing.v3

import kotlinx.serialization.Serializable

/**
 * One answer of the routing server: the route [type] it was found for and the [foundRoute].
 */
@Serializable
class RoutingResponseV3DTO(
    val type: String,
    val foundRoute: RoutingResultV3DTO,
)

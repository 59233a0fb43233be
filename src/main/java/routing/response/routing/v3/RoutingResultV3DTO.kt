package routing.response.routing.v3

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltListDoubleArraySerializer
import routing.response.AttributesDTO
import routing.response.navigationInstruction.v3.NavigationInstructionV3DTO

/**
 * A route found by the routing server: its trace, attributes and navigation instructions.
 */
@Serializable
class RoutingResultV3DTO(
    @Serializable(with = LatLngAltListDoubleArraySerializer::class)
    val trace: List<LatLngAlt>,
    val attributes: AttributesDTO,
    val instructions: List<NavigationInstructionV3DTO> = emptyList(),
)

package routing.response.routing.v2

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltListDoubleArraySerializer
import routing.response.AttributesDTO
import routing.response.navigationInstruction.v2.NavigationInstructionV2DTO

/**
 * A route found by version 2 of the routing server: its trace, attributes and navigation instructions.
 */
@Serializable
class RoutingResultV2DTO(
    @Serializable(with = LatLngAltListDoubleArraySerializer::class)
    val trace: List<LatLngAlt>,
    val attributes: AttributesDTO,
    val instructions: List<NavigationInstructionV2DTO> = emptyList(),
)

/*
 * Pairs a route trace with its instruction list; the trace goes through the given custom
 * serializer instead of the default list encoding.
 */
package pl.norririo.library.navigationEngine.extensionsForTesting

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltListDoubleArraySerializer

/**
 * Being private, this class is usable only within this file.
 */
@Serializable
private data class RoutingResultDTO(
    @Serializable(with = LatLngAltListDoubleArraySerializer::class)
    val trace: List<LatLngAlt>,
    val instructions: List<NavigationInstructionDTO>,
)

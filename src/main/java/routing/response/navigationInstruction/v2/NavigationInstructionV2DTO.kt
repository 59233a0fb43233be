/*
 * Describes the v2 instruction data as a serializable sealed hierarchy with two subtypes, tagged
 * "turn" and "finish", whose positions pass through the double-array serializer.
 */
package routing.response.navigationInstruction.v2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltDoubleArraySerializer
import pl.norririo.library.navigationEngine.extensionsForTesting.TurnTypeDTO

@Serializable
sealed class NavigationInstructionV2DTO {

    /**
     * Adds a turn type, written under the "turn_type" key, and a street name that may be null.
     */
    @Serializable
    @SerialName("turn")
    data class Turn(
        @Serializable(LatLngAltDoubleArraySerializer::class)
        val position: LatLngAlt,
        @SerialName("turn_type")
        val turnType: TurnTypeDTO,
        val name: String?,
    ) : NavigationInstructionV2DTO()


    /**
     * Carries only the final position.
     */
    @SerialName("finish")
    @Serializable
    data class Finish(
        @Serializable(LatLngAltDoubleArraySerializer::class)
        val position: LatLngAlt,
    ) : NavigationInstructionV2DTO()
}

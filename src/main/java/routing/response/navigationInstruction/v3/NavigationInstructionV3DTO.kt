/*
 * Defines the closed set of navigation instruction variants that kotlinx.serialization encodes and
 * decodes polymorphically. Each variant's SerialName is the tag written into the class
 * discriminator, so renaming one breaks compatibility with data that is already encoded. Every
 * coordinate goes through LatLngAltDoubleArraySerializer, so each point is written as an array of
 * doubles rather than as an object.
 */
package routing.response.navigationInstruction.v3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltDoubleArraySerializer
import pl.norririo.library.navigationEngine.extensionsForTesting.TurnTypeDTO

/**
 * Because the class is sealed, all subclasses are known at compile time, so the plugin builds the
 * polymorphic serializer without manual registration.
 */
@Serializable
sealed class NavigationInstructionV3DTO {
    @Serializable
    @SerialName("continueOn")
    data class ContinueOn(
        val points: List<@Serializable(LatLngAltDoubleArraySerializer::class) LatLngAlt>,
        val name: String?,
    ) : NavigationInstructionV3DTO()

    /**
     * Like StopReached, this variant carries a single position instead of a point list.
     */
    @Serializable
    @SerialName("finish")
    data class Finish(
        @Serializable(LatLngAltDoubleArraySerializer::class)
        val position: LatLngAlt,
    ) : NavigationInstructionV3DTO()

    @Serializable
    @SerialName("keepLeft")
    data class KeepLeft(
        val points: List<@Serializable(LatLngAltDoubleArraySerializer::class) LatLngAlt>,
        val text: String?,
    ) : NavigationInstructionV3DTO()

    @Serializable
    @SerialName("keepRight")
    data class KeepRight(
        val points: List<@Serializable(LatLngAltDoubleArraySerializer::class) LatLngAlt>,
        val text: String?,
    ) : NavigationInstructionV3DTO()

    /**
     * Unlike in KeepLeft and KeepRight, text here is non-null, so decoding fails if it is missing
     * or null.
     */
    @Serializable
    @SerialName("roundabout")
    data class Roundabout(
        val points: List<@Serializable(LatLngAltDoubleArraySerializer::class) LatLngAlt>,
        val text: String,
    ) : NavigationInstructionV3DTO()

    @Serializable
    @SerialName("stopReached")
    data class StopReached(
        @Serializable(LatLngAltDoubleArraySerializer::class)
        val position: LatLngAlt,
    ) : NavigationInstructionV3DTO()

    @Serializable
    @SerialName("turn")
    data class Turn(
        val points: List<@Serializable(LatLngAltDoubleArraySerializer::class) LatLngAlt>,
        @SerialName("turn_type")
        val turnType: TurnTypeDTO,
        val name: String?,
    ) : NavigationInstructionV3DTO()

    /**
     * Being an object, it encodes as only its tag and always decodes to the same singleton.
     */
    @Serializable
    @SerialName("unknown")
    object Unknown : NavigationInstructionV3DTO()
}

/*
 * Defines a sealed family of navigation instruction records that kotlinx.serialization encodes and
 * decodes polymorphically, with each subclass tagged by its serial name. Each positioned subclass
 * encodes its LatLngAlt through LatLngAltDoubleArraySerializer.
 */
package pl.norririo.library.navigationEngine.extensionsForTesting

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltDoubleArraySerializer

@Serializable
sealed class NavigationInstructionDTO {

    /**
     * The nullable name has no default, so decoding requires the key to be present, though an
     * explicit null is accepted.
     */
    @Serializable
    @SerialName("continueOn")
    data class ContinueOn(
        @Serializable(LatLngAltDoubleArraySerializer::class)
        val position: LatLngAlt,
        val name: String?
    ) : NavigationInstructionDTO()

    /**
     * The turn type is read from and written to the key turn_type rather than turnType.
     */
    @Serializable
    @SerialName("turn")
    data class Turn(
        @Serializable(LatLngAltDoubleArraySerializer::class)
        val position: LatLngAlt,
        @SerialName("turn_type")
        val turnType: TurnTypeDTO,
        val name: String?,
    ) : NavigationInstructionDTO()

    @Serializable
    @SerialName("keepRight")
    data class KeepRight(
        @Serializable(LatLngAltDoubleArraySerializer::class)
        val position: LatLngAlt,
        val text: String?
    ) : NavigationInstructionDTO()

    @Serializable
    @SerialName("keepLeft")
    data class KeepLeft(
        @Serializable(LatLngAltDoubleArraySerializer::class)
        val position: LatLngAlt,
        val text: String?
    ) : NavigationInstructionDTO()

    @Serializable
    @SerialName("finish")
    data class Finish(
        @Serializable(LatLngAltDoubleArraySerializer::class)
        val position: LatLngAlt,
    ) : NavigationInstructionDTO()

    @Serializable
    @SerialName("stopReached")
    data class StopReached(
        @Serializable(LatLngAltDoubleArraySerializer::class)
        val position: LatLngAlt,
    ) : NavigationInstructionDTO()

    /**
     * Unlike the keep variants, text is non-null here, so a null value fails decoding.
     */
    @Serializable
    @SerialName("roundabout")
    data class Roundabout(
        @Serializable(LatLngAltDoubleArraySerializer::class)
        val position: LatLngAlt,
        val text: String
    ) : NavigationInstructionDTO()

    /**
     * Without a SerialName its discriminator is the fully qualified class name, and as a plain
     * class two instances are never equal.
     */
    @Serializable
    class Unknown(
    ) : NavigationInstructionDTO()
}

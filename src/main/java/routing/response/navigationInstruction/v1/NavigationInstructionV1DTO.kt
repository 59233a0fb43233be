/*
 * Models the route response's navigation instruction variants as a closed set of subtypes for
 * kotlinx.serialization. Each subtype takes its own coordinate, serialized with
 * LatLngAltSerializer, and passes it to the shared position property, so callers can read any
 * instruction's location without checking its variant.
 */
package routing.response.navigationInstruction.v1

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltSerializer
import pl.norririo.library.navigationEngine.extensionsForTesting.TurnTypeDTO

/**
 * Because the class is sealed, the plugin builds a polymorphic serializer that tells subtypes
 * apart by the SerialName of each subclass.
 */
@Serializable
sealed class NavigationInstructionV1DTO(@Serializable(LatLngAltSerializer::class) val position: LatLngAlt) {

    /**
     * The SerialName string, not the Kotlin class name, is the type tag in serialized data, so
     * renaming the class keeps the format but editing the string stops existing data from
     * decoding.
     */
    @Serializable
    @SerialName("pl.norririo.library.navigationEngine.landmark.Landmark.Attraction")
    data class Attraction(
        @Serializable(LatLngAltSerializer::class)
        private val pos: LatLngAlt,
        val name: String
    ) : NavigationInstructionV1DTO(pos)

    @Serializable
    @SerialName("pl.norririo.library.navigationEngine.landmark.Landmark.Cross")
    data class Cross(
        @Serializable(LatLngAltSerializer::class)
        private val pos: LatLngAlt,
        val angle: Double
    ) : NavigationInstructionV1DTO(pos)

    /**
     * Finish holds only its coordinate.
     */
    @Serializable
    @SerialName("pl.norririo.library.navigationEngine.landmark.Landmark.Finish")
    data class Finish(
        @Serializable(LatLngAltSerializer::class)
        private val pos: LatLngAlt
    ) : NavigationInstructionV1DTO(pos)

    @Serializable
    @SerialName("pl.norririo.library.navigationEngine.landmark.Landmark.Object")
    data class Object(
        @Serializable(LatLngAltSerializer::class)
        private val pos: LatLngAlt,
        val id: Int,
        val name: String
    ) : NavigationInstructionV1DTO(pos)

    /**
     * In serialized form the key is turn_type rather than turnType, and name may be null.
     */
    @Serializable
    @SerialName("pl.norririo.library.navigationEngine.landmark.Landmark.Turn")
    data class Turn(
        @Serializable(LatLngAltSerializer::class)
        private val pos: LatLngAlt,
        @SerialName("turn_type")
        val turnType: TurnTypeDTO,
        val name: String?
    ) : NavigationInstructionV1DTO(pos)

}

/*
 * Calling this object yields a serializer for the sealed NavigationInstructionDTO type, covering
 * its eight listed subclasses. The first array lists the subclasses and the second their generated
 * serializers, matched by position, so a new subtype must go into both arrays at the same index.
 * The string gives the serial name of the base type.
 */
package pl.norririo.library.navigationEngine.extensionsForTesting

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * Builds the polymorphic serializer for all [NavigationInstructionDTO] subtypes.
 */
internal object NavigationInstructionDTOCompanionClosure : () -> KSerializer<NavigationInstructionDTO> {
    /**
     * SealedClassSerializer is marked InternalSerializationApi, so using it needs this opt-in.
     * Each call builds a new serializer instance.
     */
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): KSerializer<NavigationInstructionDTO> =
        SealedClassSerializer(
            "pl.norririo.library.navigationEngine.extensionsForTesting.NavigationInstructionDTO",
            NavigationInstructionDTO::class,
            arrayOf(
                NavigationInstructionDTO.ContinueOn::class,
                NavigationInstructionDTO.Finish::class,
                NavigationInstructionDTO.KeepLeft::class,
                NavigationInstructionDTO.KeepRight::class,
                NavigationInstructionDTO.Roundabout::class,
                NavigationInstructionDTO.StopReached::class,
                NavigationInstructionDTO.Turn::class,
                NavigationInstructionDTO.Unknown::class,
            ),
            arrayOf(
                NavigationInstructionDTO.ContinueOn.serializer(),
                NavigationInstructionDTO.Finish.serializer(),
                NavigationInstructionDTO.KeepLeft.serializer(),
                NavigationInstructionDTO.KeepRight.serializer(),
                NavigationInstructionDTO.Roundabout.serializer(),
                NavigationInstructionDTO.StopReached.serializer(),
                NavigationInstructionDTO.Turn.serializer(),
                NavigationInstructionDTO.Unknown.serializer(),
            ),
        )
}

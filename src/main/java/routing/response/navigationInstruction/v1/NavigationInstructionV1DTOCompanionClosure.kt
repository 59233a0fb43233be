/*
 * Builds, each time the object is invoked, a kotlinx sealed-class serializer for the v1
 * instruction hierarchy. It pairs every listed subclass with its generated serializer, so the
 * chosen subtype follows the serial name found in the data. Because the object implements a
 * function type, callers can hand it over as a serializer factory.
 */
package routing.response.navigationInstruction.v1

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Lazily supplies the polymorphic serializer that covers every v1 instruction subtype.
internal object NavigationInstructionV1DTOCompanionClosure : () -> KSerializer<Any> {

    /**
     * The two arrays are matched by position, so a subclass added to one must go into the other at
     * the same index. The cast to Any lets untyped callers use the result.
     */
    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> =
        SealedClassSerializer(
            "routing.response.navigationInstruction.v1.NavigationInstructionV1DTO",
            NavigationInstructionV1DTO::class,
            arrayOf(
                NavigationInstructionV1DTO.Attraction::class,
                NavigationInstructionV1DTO.Cross::class,
                NavigationInstructionV1DTO.Finish::class,
                NavigationInstructionV1DTO.Object::class,
                NavigationInstructionV1DTO.Turn::class,
            ),
            arrayOf(
                NavigationInstructionV1DTO.Attraction.serializer(),
                NavigationInstructionV1DTO.Cross.serializer(),
                NavigationInstructionV1DTO.Finish.serializer(),
                NavigationInstructionV1DTO.Object.serializer(),
                NavigationInstructionV1DTO.Turn.serializer(),
            ),
        ) as KSerializer<Any>
}

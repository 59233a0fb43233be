/*
 * Builds, on each call, a sealed-class serializer that picks between the two listed Related
 * subtypes, typed as KSerializer<Any>. The suppressions and opt-in give access to library
 * internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pl.norririo.treespot.guideCommon.modifier

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer for the Related subtypes
@OptIn(InternalSerializationApi::class)
internal object ItemModifierRelatedCompanionClosure : () -> KSerializer<Any> {
    /**
     * The subclass array and the serializer array are paired by position, so any new subtype needs
     * an entry at the same index in both. The final empty array attaches no class annotations.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> = SealedClassSerializer(
        "pl.norririo.treespot.guideCommon.modifier.ItemModifier.Related",
        ItemModifier.Related::class,
        arrayOf(
            ItemModifier.Related.PlacesRelatedToEvent::class,
            ItemModifier.Related.TripsRelatedToPlace::class
        ),
        arrayOf(
            ItemModifier.Related.PlacesRelatedToEvent.serializer(),
            ItemModifier.Related.TripsRelatedToPlace.serializer()
        ),
        emptyArray()
    ) as KSerializer<Any>
}

/*
 * Supplies, on each call to invoke, a new sealed-class serializer for ItemModifier.Sort that pairs
 * each of its twelve subclasses with that subclass's generated serializer. The same subclasses
 * also appear as leaves in ItemModifierCompanionClosure, so a new Sort subtype needs an entry in
 * both files. The object is itself a no-argument function, so it can be passed wherever a
 * serializer factory of that type is accepted.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pl.norririo.treespot.guideCommon.modifier

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer for the Sort subtypes
@OptIn(InternalSerializationApi::class)
internal object ItemModifierSortCompanionClosure : () -> KSerializer<Any> {
    /**
     * The class array and the serializer array are matched by index, so they must keep the same
     * length and order. The final empty array attaches no class annotations, and the cast widens
     * the result to KSerializer<Any>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> = SealedClassSerializer(
        "pl.norririo.treespot.guideCommon.modifier.ItemModifier.Sort",
        ItemModifier.Sort::class,
        arrayOf(
            ItemModifier.Sort.Category::class,
            ItemModifier.Sort.ClosestStartDate::class,
            ItemModifier.Sort.CreateDate::class,
            ItemModifier.Sort.Duration::class,
            ItemModifier.Sort.Length::class,
            ItemModifier.Sort.ModifyDate::class,
            ItemModifier.Sort.Name::class,
            ItemModifier.Sort.Rating::class,
            ItemModifier.Sort.Recommended::class,
            ItemModifier.Sort.StartDate::class,
            ItemModifier.Sort.UserLocation::class,
            ItemModifier.Sort.Weight::class
        ),
        arrayOf(
            ItemModifier.Sort.Category.serializer(),
            ItemModifier.Sort.ClosestStartDate.serializer(),
            ItemModifier.Sort.CreateDate.serializer(),
            ItemModifier.Sort.Duration.serializer(),
            ItemModifier.Sort.Length.serializer(),
            ItemModifier.Sort.ModifyDate.serializer(),
            ItemModifier.Sort.Name.serializer(),
            ItemModifier.Sort.Rating.serializer(),
            ItemModifier.Sort.Recommended.serializer(),
            ItemModifier.Sort.StartDate.serializer(),
            ItemModifier.Sort.UserLocation.serializer(),
            ItemModifier.Sort.Weight.serializer()
        ),
        emptyArray()
    ) as KSerializer<Any>
}

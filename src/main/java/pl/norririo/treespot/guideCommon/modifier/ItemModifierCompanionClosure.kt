/*
 * Supplies a sealed-class serializer for ItemModifier, so that a value of any listed subtype can
 * be encoded and decoded through the one base type. Each call to invoke builds a new serializer
 * from three inputs: the subclass list, a matching list of per-subclass serializers, and an empty
 * annotation list. The file-level suppressions let the code reach the library's internal
 * ObjectSerializer, and the opt-in covers the internal-API SealedClassSerializer. Direct subtypes
 * and the leaves of the nested Sort and Related groups sit side by side in one flat list, so the
 * Sort entries repeat those in ItemModifierSortCompanionClosure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pl.norririo.treespot.guideCommon.modifier

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

// Builds the polymorphic serializer covering every ItemModifier subtype
@OptIn(InternalSerializationApi::class)
internal object ItemModifierCompanionClosure : () -> KSerializer<Any> {
    /**
     * The two arrays are paired by position: the twelfth class, Favourites, goes with the twelfth
     * serializer. The library rejects arrays of different length, so a new subtype must go in at
     * the same index in both. Favourites and WithPosition are singletons, so each gets an
     * ObjectSerializer built inline from its serial name and instance, with no annotations; the
     * WithPosition one uses the same serial name as ItemModifierWithPositionClosure. Every other
     * entry uses its generated serializer(). The unchecked cast widens the result to
     * KSerializer<Any>, the closure's declared return type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> = SealedClassSerializer(
        "pl.norririo.treespot.guideCommon.modifier.ItemModifier",
        ItemModifier::class,
        arrayOf(
            ItemModifier.BooleanParam::class,
            ItemModifier.Category::class,
            ItemModifier.CategoryIds::class,
            ItemModifier.Difficulty::class,
            ItemModifier.Distance::class,
            ItemModifier.Duration::class,
            ItemModifier.EnumParam::class,
            ItemModifier.EnumParamIds::class,
            ItemModifier.EnumParamValues::class,
            ItemModifier.ExcludeCategoryIds::class,
            ItemModifier.ExcludeEmptyParam::class,
            ItemModifier.Favourites::class,
            ItemModifier.FloatRangeParam::class,
            ItemModifier.Id::class,
            ItemModifier.Ids::class,
            ItemModifier.IntRangeParam::class,
            ItemModifier.Limit::class,
            ItemModifier.Name::class,
            ItemModifier.Rating::class,
            ItemModifier.Recommended::class,
            ItemModifier.Related.PlacesRelatedToEvent::class,
            ItemModifier.Related.TripsRelatedToPlace::class,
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
            ItemModifier.Sort.Weight::class,
            ItemModifier.WithMultimedia::class,
            ItemModifier.WithPosition::class,
            ItemModifier.WithPublicCategory::class
        ),
        arrayOf(
            ItemModifier.BooleanParam.serializer(),
            ItemModifier.Category.serializer(),
            ItemModifier.CategoryIds.serializer(),
            ItemModifier.Difficulty.serializer(),
            ItemModifier.Distance.serializer(),
            ItemModifier.Duration.serializer(),
            ItemModifier.EnumParam.serializer(),
            ItemModifier.EnumParamIds.serializer(),
            ItemModifier.EnumParamValues.serializer(),
            ItemModifier.ExcludeCategoryIds.serializer(),
            ItemModifier.ExcludeEmptyParam.serializer(),
            ObjectSerializer(
                "pl.norririo.treespot.guideCommon.modifier.ItemModifier.Favourites",
                ItemModifier.Favourites,
                emptyArray()
            ),
            ItemModifier.FloatRangeParam.serializer(),
            ItemModifier.Id.serializer(),
            ItemModifier.Ids.serializer(),
            ItemModifier.IntRangeParam.serializer(),
            ItemModifier.Limit.serializer(),
            ItemModifier.Name.serializer(),
            ItemModifier.Rating.serializer(),
            ItemModifier.Recommended.serializer(),
            ItemModifier.Related.PlacesRelatedToEvent.serializer(),
            ItemModifier.Related.TripsRelatedToPlace.serializer(),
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
            ItemModifier.Sort.Weight.serializer(),
            ItemModifier.WithMultimedia.serializer(),
            ObjectSerializer(
                "pl.norririo.treespot.guideCommon.modifier.ItemModifier.WithPosition",
                ItemModifier.WithPosition,
                emptyArray()
            ),
            ItemModifier.WithPublicCategory.serializer()
        ),
        emptyArray()
    ) as KSerializer<Any>
}

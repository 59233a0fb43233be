/*
 * Gives, when invoked, a kotlinx.serialization object serializer for the Favourites singleton,
 * typed as KSerializer<Any>. The file suppressions let it reach the library's internal
 * ObjectSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pl.norririo.treespot.guideCommon.modifier

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

// Builds the serializer for the Favourites object
internal object ItemModifierFavouritesClosure : () -> KSerializer<Any> {
    /**
     * The cast is needed because the function type fixes Any as the result's type argument.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> = ObjectSerializer(
        "pl.norririo.treespot.guideCommon.modifier.ItemModifier.Favourites",
        ItemModifier.Favourites,
        emptyArray()
    ) as KSerializer<Any>
}

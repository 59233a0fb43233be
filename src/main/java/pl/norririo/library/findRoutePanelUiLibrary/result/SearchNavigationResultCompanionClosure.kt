/*
 * Builds the serializer for the sealed SearchNavigationResult hierarchy and hands it out through a
 * no-argument function object. The suppressions let the code reach the library-internal
 * ObjectSerializer and cast the typed result to KSerializer<Any>.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package pl.norririo.library.findRoutePanelUiLibrary.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Opting in is needed because SealedClassSerializer is part of the internal serialization API.
 */
@OptIn(InternalSerializationApi::class)
internal object SearchNavigationResultCompanionClosure : () -> KSerializer<Any> {
    override fun invoke(): KSerializer<Any> {
        // Each call builds a new serializer. The class array and the serializer array are paired
        // by position, so the third class, Location.Found, uses the third serializer. Reordering,
        // adding or removing an entry in only one array breaks that pairing. The two object
        // subclasses get ObjectSerializer instances keyed by their full serial names.
        return SealedClassSerializer(
            "pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult",
            SearchNavigationResult::class,
            arrayOf(
                SearchNavigationResult.CustomSearchResult::class,
                SearchNavigationResult.Location.Error::class,
                SearchNavigationResult.Location.Found::class,
                SearchNavigationResult.Location.MyLocation::class,
                SearchNavigationResult.SelectFromMap::class,
                SearchNavigationResult.SelectedFromMap::class,
            ),
            arrayOf(
                SearchNavigationResult.CustomSearchResult.serializer(),
                SearchNavigationResult.Location.Error.serializer(),
                SearchNavigationResult.Location.Found.serializer(),
                ObjectSerializer(
                    "pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult.Location.MyLocation",
                    SearchNavigationResult.Location.MyLocation,
                    arrayOf<Annotation>(),
                ),
                ObjectSerializer(
                    "pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult.SelectFromMap",
                    SearchNavigationResult.SelectFromMap,
                    arrayOf<Annotation>(),
                ),
                SearchNavigationResult.SelectedFromMap.serializer(),
            ),
            arrayOf<Annotation>(),
        ) as KSerializer<Any>
    }
}

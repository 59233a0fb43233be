/*
 * Supplies a serializer for the stateless MyLocation object as a no-argument function. Its serial
 * name matches the one used in the sealed serializer. The suppressions permit the internal
 * ObjectSerializer and the unchecked cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package pl.norririo.library.findRoutePanelUiLibrary.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object SearchNavigationResultLocationMyLocationClosure: () -> KSerializer<Any> {
    override fun invoke(): KSerializer<Any> {
        return ObjectSerializer(
            "pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult.Location.MyLocation",
            SearchNavigationResult.Location.MyLocation,
            arrayOf<Annotation>()
        ) as KSerializer<Any>
    }
}

/*
 * Builds a fresh ObjectSerializer for the SelectFromMap singleton on each invoke. It uses the same
 * serial name and empty annotations as its entry in the sealed SearchNavigationResult serializer,
 * so both encode it the same way.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package pl.norririo.library.findRoutePanelUiLibrary.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object SearchNavigationResultSelectFromMapClosure: () -> KSerializer<Any> {
    override fun invoke(): KSerializer<Any> {
        return ObjectSerializer(
            "pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult.SelectFromMap",
            SearchNavigationResult.SelectFromMap,
            arrayOf<Annotation>()
        ) as KSerializer<Any>
    }
}

/*
 * Applies each emitted set of external paddings to the welcome fragment's root view.
 */
package pl.norririo.componentMainMap.features.welcome

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.ExternalPaddings

internal class PaddingsCollector(
    private val fragment: MainMapWelcomeFragment
) : FlowCollector<ExternalPaddings> {
    override suspend fun emit(value: ExternalPaddings) {
        // All four paddings are replaced on each emission, overwriting any paddings the view had
        // before.
        fragment.binding.root.setPadding(value.left, value.top, value.right, value.bottom)
    }
}

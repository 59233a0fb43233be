/*
 * Collects NavigationViewEvent values and passes each one to the fragment's resolveEvent, one at a
 * time as the flow emits them.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewEvent

internal class NavigationFragmentOnViewStateRestoredClosure7x1(
    private val fragment: NavigationFragment
) : FlowCollector<NavigationViewEvent> {

    override suspend fun emit(event: NavigationViewEvent) {
        fragment.resolveEvent(event)
    }
}

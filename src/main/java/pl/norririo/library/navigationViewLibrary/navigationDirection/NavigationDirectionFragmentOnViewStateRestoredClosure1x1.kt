/*
 * Collects view states and passes each one straight to the fragment's renderView.
 */
package pl.norririo.library.navigationViewLibrary.navigationDirection

import kotlinx.coroutines.flow.FlowCollector

internal class NavigationDirectionFragmentOnViewStateRestoredClosure1x1(private val fragment: NavigationDirectionFragment) : FlowCollector<NavigationDirectionViewState> {
    override suspend fun emit(value: NavigationDirectionViewState) {
        fragment.renderView(value)
    }
}

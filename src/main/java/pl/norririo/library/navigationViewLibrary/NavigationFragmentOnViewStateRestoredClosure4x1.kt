/*
 * Collects AndroidNavigationViewState values and applies each state's currentPanel to the
 * fragment's top navigation panel.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.FlowCollector

internal class NavigationFragmentOnViewStateRestoredClosure4x1(
    private val fragment: NavigationFragment
) : FlowCollector<AndroidNavigationViewState> {

    override suspend fun emit(state: AndroidNavigationViewState) {
        fragment.binding.navigationTopPanel.setPanelState(state.currentPanel)
    }
}

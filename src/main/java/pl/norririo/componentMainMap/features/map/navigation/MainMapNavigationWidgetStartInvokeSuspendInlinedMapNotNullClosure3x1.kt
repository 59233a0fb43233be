/*
 * Exposes a flow of view states as a cold flow of their navigation states.
 */
package pl.norririo.componentMainMap.features.map.navigation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.mapNotNull
import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewState

// Navigation states of the view states that have one (inlined mapNotNull { it.navigationState }).
internal class MainMapNavigationWidgetStartInvokeSuspendInlinedMapNotNullClosure3x1(
    private val upstream: Flow<NavigationViewState>
) : Flow<NavigationState> {

    /**
     * Each collect starts a new collection of upstream, and nothing is shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<NavigationState>) {
        upstream.mapNotNull { it.navigationState }.collect(collector)
    }
}

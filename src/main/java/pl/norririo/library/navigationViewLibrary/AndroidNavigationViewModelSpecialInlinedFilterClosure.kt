/*
 * Flow that collects the event upstream through a VoiceFilterCollector, which receives both the
 * downstream collector and the view model.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewEvent

// Navigation events without the voice ones while the voice is switched off (inlined filter).
internal class AndroidNavigationViewModelSpecialInlinedFilterClosure(
    private val upstream: Flow<NavigationViewEvent>,
    private val viewModel: AndroidNavigationViewModel
) : Flow<NavigationViewEvent> {

    /**
     * The cast types the downstream collector as accepting nullable events, matching the wrapper's
     * constructor parameter.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<NavigationViewEvent>) {
        upstream.collect(
            VoiceFilterCollector<NavigationViewEvent>(collector as FlowCollector<NavigationViewEvent?>, viewModel)
        )
    }
}

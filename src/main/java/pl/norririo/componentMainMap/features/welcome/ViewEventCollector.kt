/*
 * Carries out each one-off effect of the welcome screen. ClearSearch resets the search view, and a
 * selected route point is passed to the map's point search.
 */
package pl.norririo.componentMainMap.features.welcome

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchViewResult

internal class ViewEventCollector(
    private val fragment: MainMapWelcomeFragment
) : FlowCollector<MapWelcomeViewEffect> {
    override suspend fun emit(value: MapWelcomeViewEffect) {
        when (value) {
            MapWelcomeViewEffect.ClearSearch -> fragment.binding.globalSearch.setGlobalSearchResult(GlobalSearchViewResult.ResetView)
            is MapWelcomeViewEffect.SelectedMapRoutePoi -> fragment.mapViewModel.searchPois.selectedMapRoutePoi(value.poi)
        }
    }
}

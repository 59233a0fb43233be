package pl.norririo.componentMainMap.features.welcome

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentMainMap.features.welcome.globalSearch.WelcomeScreenGlobalSearch

/** Shows the search results of each query typed in the welcome panel */
internal class SearchQueryCollector(
    private val fragment: MainMapWelcomeFragment,
    private val globalSearch: WelcomeScreenGlobalSearch
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        globalSearch.setGlobalSearchResult(fragment.model.getResult(value.orEmpty()))
    }
}

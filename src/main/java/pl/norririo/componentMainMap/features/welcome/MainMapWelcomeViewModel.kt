/*
 * Backs the map welcome screen's search. getResult queries the search engine for typed text. The
 * handle methods turn a chosen app place or OSM result into a map POI through the converter, then
 * emit it as a view effect on viewEvent for the screen to collect.
 */
package pl.norririo.componentMainMap.features.welcome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.features.findRoute.osmSearchSource.OsmSearchResult
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace

class MainMapWelcomeViewModel(
    private val searchEngine: SearchEngine,
    private val searchResultMapPoiConverter: SearchResultMapPoiConverter
) : ViewModel() {
    var selectedResult: SearchResult? = null

    private val mutableViewEvent = EventFlow<MapWelcomeViewEffect>()
    val viewEvent: Flow<MapWelcomeViewEffect> = mutableViewEvent.asFlow()

    /**
     * An empty clause returns an empty list without calling the engine, but a clause of only
     * spaces still reaches it.
     */
    suspend fun getResult(clause: String): List<SearchResult> = if (clause.isEmpty()) emptyList()
    else searchEngine.query(clause)

    fun clearSearch(): Job = viewModelScope.launch {
        mutableViewEvent.emitEvent(MapWelcomeViewEffect.ClearSearch)
    }

    fun handleSelectedPlace(place: SearchResultPlace): Job = viewModelScope.launch {
        // When the place cannot be resolved the converter returns null, so no effect is emitted
        // and the selection is dropped.
        searchResultMapPoiConverter.convert(place)?.run {
            mutableViewEvent.emitEvent(MapWelcomeViewEffect.SelectedMapRoutePoi(this))
        }
    }

    fun handleSelectedOsmPoi(osmPoi: OsmSearchResult): Job = viewModelScope.launch {
        searchResultMapPoiConverter.convert(osmPoi).run {
            mutableViewEvent.emitEvent(MapWelcomeViewEffect.SelectedMapRoutePoi(this))
        }
    }
}

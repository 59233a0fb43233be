/*
 * Reports a search point of interest that the user picked, clears that pick, and signals changes
 * to the info cloud, using the result and event channels of StateWidgetModel. Only the pick goes
 * out on both channels; the other calls each use one channel.
 */
package pl.norririo.componentMainMap.features.map.pois.searchPois

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.StateWidgetModel
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi

class SearchPoiMarkersWidgetModel(
    private val scope: CoroutineScope
) : StateWidgetModel<SearchPoiMarkersState, SearchPoiMarkersResult, SearchPoiMarkersEvent>(
    defaultState = SearchPoiMarkersState(),
    scope = scope
) {

    /**
     * Suspends instead of launching, so within the caller's coroutine the result is always sent
     * before the event is emitted.
     */
    suspend fun selectedMapRoutePoi(poi: MapPoi) {
        sendResult(SearchPoiMarkersResult.SearchPoiLoaded(poi))
        emitEvent(SearchPoiMarkersEvent.SearchPoiLoaded(poi))
    }

    /**
     * The next three calls launch in the model's scope and return the Job, so callers need not
     * suspend. This one only sends a result, and the two cloud calls only emit events.
     */
    fun selectedResultRemoved(): Job = scope.launch {
        sendResult(SearchPoiMarkersResult.Clear)
    }

    fun hideCloud(): Job = scope.launch {
        emitEvent(SearchPoiMarkersEvent.HidingCloudRequested)
    }

    fun searchedPoiCloudShowed(): Job = scope.launch {
        emitEvent(SearchPoiMarkersEvent.CloudShowed)
    }

}

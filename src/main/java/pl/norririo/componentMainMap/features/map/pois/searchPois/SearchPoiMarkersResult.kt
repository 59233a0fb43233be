/*
 * Turns results into the next SearchPoiMarkersState by copying the last state and replacing only
 * searchedPoi.
 */
package pl.norririo.componentMainMap.features.map.pois.searchPois

import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class SearchPoiMarkersResult : ViewResult<SearchPoiMarkersState> {
    class SearchPoiLoaded(val poi: MapPoi) : SearchPoiMarkersResult() {
        override fun toViewState(lastState: SearchPoiMarkersState): SearchPoiMarkersState {
            return lastState.copy(searchedPoi = poi)
        }
    }

    object Clear : SearchPoiMarkersResult() {
        override fun toViewState(lastState: SearchPoiMarkersState): SearchPoiMarkersState {
            // Applying Clear when searchedPoi is already null yields an equal state, so repeats
            // are harmless.
            return lastState.copy(searchedPoi = null)
        }
    }
}

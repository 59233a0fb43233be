/*
 * Results that each produce the next PoiMarkersState by copying the last one and replacing only
 * the fields they concern. Place, event and additional lists are replaced as a whole and never
 * merged. The selection is set or cleared independently of those lists, so reloading POIs does not
 * by itself drop the selected marker.
 */
package pl.norririo.componentMainMap.features.map.pois.guidePois

import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.treespot.commonModel.map.MappableItem
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.place.AppPlace

sealed class PoiMarkersResult : ViewResult<PoiMarkersState> {

    class AdditionalPoisLoaded(private val additionalPois: List<MappableItem>) : PoiMarkersResult() {
        override fun toViewState(lastState: PoiMarkersState): PoiMarkersState = lastState.copy(additionalPois = additionalPois)
    }

    /**
     * Only the selection is cleared; every POI list stays as it was.
     */
    object GuideCloudHidden : PoiMarkersResult() {
        override fun toViewState(lastState: PoiMarkersState): PoiMarkersState {
            return lastState.copy(
                selectedMarker = null,
            )
        }
    }

    /**
     * Stored as marker first and POI second, the order declared by PoiMarkersState.selectedMarker.
     */
    class GuideItemSelected(private val item: MapPoi, private val marker: Marker) : PoiMarkersResult() {
        override fun toViewState(lastState: PoiMarkersState): PoiMarkersState {
            return lastState.copy(
                selectedMarker = marker to item,
            )
        }
    }

    class PlacesLoaded(val places: List<AppPlace>) : PoiMarkersResult() {
        override fun toViewState(lastState: PoiMarkersState): PoiMarkersState = lastState.copy(placePois = places)
    }

    class EventsLoaded(val events: List<AppEvent>) : PoiMarkersResult() {
        override fun toViewState(lastState: PoiMarkersState): PoiMarkersState = lastState.copy(eventPois = events)
    }

    /**
     * Empties places, events and the selection but keeps additionalPois, so additional items still
     * show up in itemsToCluster afterwards.
     */
    object Clear : PoiMarkersResult() {
        override fun toViewState(lastState: PoiMarkersState): PoiMarkersState =
            lastState.copy(placePois = emptyList(), eventPois = emptyList(), selectedMarker = null)
    }
}

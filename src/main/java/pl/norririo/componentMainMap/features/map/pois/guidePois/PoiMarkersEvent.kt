/*
 * Events the POI marker feature receives: loaded or reloaded lists of mappable items, requests to
 * navigate to a place or an event, and clicks or selections of a guide item.
 */
package pl.norririo.componentMainMap.features.map.pois.guidePois

import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.treespot.commonModel.map.MappableItem
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.place.AppPlace

sealed class PoiMarkersEvent {
    class PoisLoaded(val pois: List<MappableItem>) : PoiMarkersEvent()
    class PoisReloaded(val pois: List<MappableItem>) : PoiMarkersEvent()
    class NavigateToPoint(val item: AppPlace) : PoiMarkersEvent()
    class NavigateToEventPoint(val item: AppEvent) : PoiMarkersEvent()
    /**
     * Clicked and selected both carry the POI and its map marker, the same pair that
     * PoiMarkersResult.GuideItemSelected stores as selectedMarker.
     */
    class GuideItemClicked(val item: MapPoi, val marker: Marker) : PoiMarkersEvent()
    class GuideItemSelected(val item: MapPoi, val marker: Marker) : PoiMarkersEvent()

}

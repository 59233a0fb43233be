/*
 * Holds the lists of POIs shown on the map and the currently selected marker, and flattens the
 * lists into one list of MapPoi for clustering.
 */
package pl.norririo.componentMainMap.features.map.pois.guidePois

import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.map.mapRoute.toMapPoi
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.treespot.commonModel.map.MappableItem
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.componentMainMap.features.map.pois.toMapPoi as toMapPoiForEvent

data class PoiMarkersState(
    val eventPois: List<AppEvent> = emptyList(),
    val placePois: List<AppPlace> = emptyList(),
    val additionalPois: List<MappableItem> = emptyList(),
    val selectedMarker: Pair<Marker, MapPoi>? = null
) {

    /**
     * Computed once per instance on first access; every change goes through copy, so each new
     * state computes its own list. The order is events, then places, then additional items, all in
     * group "pois".
     */
    val itemsToCluster: List<MapPoi> by lazy {
        val eventItems = eventPois.map { it.toMapPoiForEvent("pois") }
        val placeItems = placePois.map { it.toMapPoiForEvent("pois") }
        // Additional items get an AdditionalItem identifier that wraps their raw id, and they have
        // no category photo.
        val additionalItems = additionalPois.map { it.toMapPoi(identifier = MapPoi.Id.AdditionalItem(ItemId(it.id.rawValue)), categoryPhoto = null, group = "pois") }
        eventItems + placeItems + additionalItems
    }

}

/*
 * Closed set of inputs for the searched-POI marker feature; only one variant carries data, a
 * loaded MapPoi.
 */
package pl.norririo.componentMainMap.features.map.pois.searchPois

import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi

sealed class SearchPoiMarkersEvent {
    object CloudShowed : SearchPoiMarkersEvent()
    class SearchPoiLoaded(val mapPoi: MapPoi) : SearchPoiMarkersEvent()
    object HidingCloudRequested : SearchPoiMarkersEvent()
}

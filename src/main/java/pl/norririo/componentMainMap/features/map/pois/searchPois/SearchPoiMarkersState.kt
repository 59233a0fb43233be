/*
 * Single-field state: the searched POI, or null before loading and after Clear.
 */
package pl.norririo.componentMainMap.features.map.pois.searchPois

import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi

data class SearchPoiMarkersState(
    val searchedPoi: MapPoi? = null,
)

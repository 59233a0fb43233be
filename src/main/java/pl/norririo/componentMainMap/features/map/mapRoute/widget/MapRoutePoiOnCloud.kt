/*
 * Pairs a poi with flags for which cloud actions apply.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi

class MapRoutePoiOnCloud(val poi: MapPoi, val canRequestDetail: Boolean, val canBeAddedToFindRouteSpecification: Boolean)

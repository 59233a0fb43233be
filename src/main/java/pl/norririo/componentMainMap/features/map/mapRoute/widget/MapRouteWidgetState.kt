/*
 * Holds the map route widget's view state; both fields default to null, meaning no route and no
 * selected poi.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.mapRoute.MapRoute

data class MapRouteWidgetState(
	val mapRoute: MapRoute? = null,
	val selectedPoi: MapPoi? = null,
)

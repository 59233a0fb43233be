/*
 * Lists the inputs the map route widget can receive: signals with no data for scrolling, map
 * movement and route bounds, plus events carrying a route id, a point of interest, a loaded route
 * or a map position.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.library.latLngAlt.LatLng

sealed class MapRouteWidgetEvent {
	object ScrollToTop : MapRouteWidgetEvent()
	object MapMoveStarted : MapRouteWidgetEvent()
	object RouteOutsideOfMapBounds : MapRouteWidgetEvent()
	object RouteInsideMapBounds : MapRouteWidgetEvent()
	class MapRouteClosed(val routeId: MapRoute.Id) : MapRouteWidgetEvent()
	class MapPoiSelected(val poi: MapPoi) : MapRouteWidgetEvent()
	class MapRouteLoaded(val mapRoute: MapRoute) : MapRouteWidgetEvent()
	class ShowLongClickCloud(val position: LatLng) : MapRouteWidgetEvent()
}

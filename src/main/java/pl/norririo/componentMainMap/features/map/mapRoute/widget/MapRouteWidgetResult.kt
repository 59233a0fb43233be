/*
 * Turns widget outcomes into new view states: each toViewState copies the last MapRouteWidgetState
 * and changes only the fields it names.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class MapRouteWidgetResult : ViewResult<MapRouteWidgetState> {
	object RemoveSelectedPoi : MapRouteWidgetResult() {
		override fun toViewState(lastState: MapRouteWidgetState): MapRouteWidgetState = lastState.copy(
			selectedPoi = null
		)
	}
	
	/**
	 * Clears the selected poi along with the route, so no poi stays selected once its route is
	 * gone.
	 */
	object MapRouteClosed : MapRouteWidgetResult() {
		override fun toViewState(lastState: MapRouteWidgetState): MapRouteWidgetState = lastState.copy(
			mapRoute = null,
			selectedPoi = null
		)
	}
	
	class MapPoiSelected(
		val poi: MapPoi,
	) : MapRouteWidgetResult() {
		override fun toViewState(lastState: MapRouteWidgetState): MapRouteWidgetState = lastState.copy(
			selectedPoi = poi
		)
	}
	
	class MapRouteLoaded(
		private val route: MapRoute,
	) : MapRouteWidgetResult() {
		/**
		 * selectedPoi is left as it was, so an earlier selection survives a newly loaded route.
		 */
		override fun toViewState(lastState: MapRouteWidgetState): MapRouteWidgetState = lastState.copy(
			mapRoute = route,
		)
	}
}

/*
 * Receives each route widget state for the detail fragment and either scrolls it to the top when
 * no route is present or renders the route.
 */
package pl.norririo.componentMainMap.features.mapRoute

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRouteWidgetState

internal class MapRouteDetailFragmentObserveViewModelClosure1x1(private val fragment: MapRouteDetailFragment) : FlowCollector<MapRouteWidgetState> {

	override suspend fun emit(state: MapRouteWidgetState) {
		val mapRoute = state.mapRoute
		if (mapRoute == null) fragment.scrollToTop()
		if (mapRoute != null) {
			// Only Treespot ids with a raw item value send the open-screen analytics event.
			mapRoute
				.id
				.let { it as? MapRoute.Id.Treespot }
				?.itemId
				?.rawValue
				?.also { fragment.analytics.trip.detail.openScreen(it, mapRoute.name) }
		}

		mapRoute?.let(fragment::render)
	}
}

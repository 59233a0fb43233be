/*
 * Handles one-off route widget events for the detail fragment: a selected map POI is marked in the
 * POI list, a scroll request scrolls to the top, and any other event is ignored.
 */
package pl.norririo.componentMainMap.features.mapRoute

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRouteWidgetEvent

internal class MapRouteDetailFragmentSetupViewsClosure2x1(private val fragment: MapRouteDetailFragment) : FlowCollector<MapRouteWidgetEvent> {

	override suspend fun emit(event: MapRouteWidgetEvent) {
		when (event) {
			is MapRouteWidgetEvent.MapPoiSelected -> fragment.viewBinding.poiList.setSelected(event.poi)
			is MapRouteWidgetEvent.ScrollToTop -> fragment.scrollToTop()
			else -> {}
		}
	}
}

/*
 * A flow collector that passes each route widget event to the main map model's resolveEvents, so
 * the model can collect that flow with it.
 */
package pl.norririo.componentMainMap.features.map

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRouteWidgetEvent

internal class MainMapAndroidViewModelClosure1x1(
    private val model: MainMapAndroidViewModel
) : FlowCollector<MapRouteWidgetEvent> {
    override suspend fun emit(value: MapRouteWidgetEvent) {
        model.resolveEvents(value)
    }
}

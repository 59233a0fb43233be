/*
 * A flow collector that passes each search POI marker event to the main map model's resolveEvents,
 * so the model handles that flow.
 */
package pl.norririo.componentMainMap.features.map

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentMainMap.features.map.pois.searchPois.SearchPoiMarkersEvent

internal class MainMapAndroidViewModelClosure4x1(
    private val model: MainMapAndroidViewModel
) : FlowCollector<SearchPoiMarkersEvent> {
    override suspend fun emit(value: SearchPoiMarkersEvent) {
        model.resolveEvents(value)
    }
}

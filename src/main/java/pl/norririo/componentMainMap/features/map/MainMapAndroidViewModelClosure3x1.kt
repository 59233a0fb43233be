/*
 * A flow collector that hands each guide POI marker event to the main map model's resolveEvents
 * while collecting that flow.
 */
package pl.norririo.componentMainMap.features.map

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentMainMap.features.map.pois.guidePois.PoiMarkersEvent

internal class MainMapAndroidViewModelClosure3x1(
    private val model: MainMapAndroidViewModel
) : FlowCollector<PoiMarkersEvent> {
    override suspend fun emit(value: PoiMarkersEvent) {
        model.resolveEvents(value)
    }
}

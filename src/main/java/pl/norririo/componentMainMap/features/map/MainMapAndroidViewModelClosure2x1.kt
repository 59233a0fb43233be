/*
 * A flow collector that passes each selected-trips event to the main map model's resolveEvents, so
 * that flow is handled by the model.
 */
package pl.norririo.componentMainMap.features.map

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentMainMap.features.map.selectedTrips.SelectedTripsEvent

internal class MainMapAndroidViewModelClosure2x1(
    private val model: MainMapAndroidViewModel
) : FlowCollector<SelectedTripsEvent> {
    override suspend fun emit(value: SelectedTripsEvent) {
        model.resolveEvents(value)
    }
}

/*
 * Passes each MainMapEvent to the model's resolveEvents when used to collect a flow of them.
 */
package pl.norririo.componentMainMap.features.map

import kotlinx.coroutines.flow.FlowCollector

internal class MainMapAndroidViewModelClosure5x1(
    private val model: MainMapAndroidViewModel
) : FlowCollector<MainMapEvent> {
    override suspend fun emit(value: MainMapEvent) {
        model.resolveEvents(value)
    }
}

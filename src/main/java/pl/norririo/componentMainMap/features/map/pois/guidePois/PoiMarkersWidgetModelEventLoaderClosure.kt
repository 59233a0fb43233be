/*
 * Suspending callback that passes each loaded list of events on to the model's onEventsLoaded.
 */
package pl.norririo.componentMainMap.features.map.pois.guidePois

import pl.norririo.treespot.commonModel.model.event.AppEvent

internal class PoiMarkersWidgetModelEventLoaderClosure(
    private val model: PoiMarkersWidgetModel,
) : suspend (List<AppEvent>) -> Unit {
    override suspend fun invoke(events: List<AppEvent>) {
        model.onEventsLoaded(events)
    }
}

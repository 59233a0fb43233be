package pl.norririo.componentMainMap.features.map.pois.guidePois

import kotlinx.coroutines.CoroutineScope
import pl.norririo.treespot.commonModel.model.event.AppEvent

/** Navigates to the first loaded event and clears the pending navigation flag. */
internal class PoiMarkersWidgetModelOnEventsLoadedClosure2(
    private val events: List<AppEvent>,
    private val model: PoiMarkersWidgetModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        events.firstOrNull()?.let {
            model.emitEvent(PoiMarkersEvent.NavigateToEventPoint(it))
            model.shouldNavigateToPoint = false
        }
    }
}

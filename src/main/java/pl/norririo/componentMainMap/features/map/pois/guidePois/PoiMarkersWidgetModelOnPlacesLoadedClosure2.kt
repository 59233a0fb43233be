package pl.norririo.componentMainMap.features.map.pois.guidePois

import kotlinx.coroutines.CoroutineScope
import pl.norririo.treespot.commonModel.model.place.AppPlace

/** Navigates to the first loaded place and clears the pending navigation flag. */
internal class PoiMarkersWidgetModelOnPlacesLoadedClosure2(
    private val places: List<AppPlace>,
    private val model: PoiMarkersWidgetModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        places.firstOrNull()?.let {
            model.emitEvent(PoiMarkersEvent.NavigateToPoint(it))
            model.shouldNavigateToPoint = false
        }
    }
}

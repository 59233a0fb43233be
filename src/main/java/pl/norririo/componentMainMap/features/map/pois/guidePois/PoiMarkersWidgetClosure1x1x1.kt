package pl.norririo.componentMainMap.features.map.pois.guidePois

import kotlinx.coroutines.CoroutineScope

/** Keeps clusters in sync with every idle camera update. */
internal class PoiMarkersWidgetClosure1x1x1(
    private val widget: PoiMarkersWidget,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            widget.clusterGroup.onCameraIdle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

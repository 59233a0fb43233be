/*
 * Suspending callback that passes each loaded list of places on to the model's onPlacesLoaded.
 */
package pl.norririo.componentMainMap.features.map.pois.guidePois

import pl.norririo.treespot.commonModel.model.place.AppPlace

internal class PoiMarkersWidgetModelPlaceLoaderClosure(
    private val model: PoiMarkersWidgetModel,
) : suspend (List<AppPlace>) -> Unit {
    override suspend fun invoke(places: List<AppPlace>) {
        model.onPlacesLoaded(places)
    }
}

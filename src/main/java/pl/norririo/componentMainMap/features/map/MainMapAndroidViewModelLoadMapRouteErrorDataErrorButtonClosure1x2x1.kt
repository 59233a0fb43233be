/*
 * Callback for the error dialog's button. Each call asks the model to load the route again with
 * the stored loader and marks the load as a RELOAD, so it can be pressed repeatedly.
 */
package pl.norririo.componentMainMap.features.map

import pl.norririo.componentMainMap.features.map.loadSource.MapRouteLoadSource
import pl.norririo.componentMainMap.features.mapRoute.loader.MapRouteLoader

/** Tries loading the route again from the error dialog */
internal class MainMapAndroidViewModelLoadMapRouteErrorDataErrorButtonClosure1x2x1(
    private val model: MainMapAndroidViewModel,
    private val mapRouteLoader: MapRouteLoader
) : () -> Unit {
    override fun invoke() {
        model.loadMapRoute(mapRouteLoader, MapRouteLoadSource.RELOAD)
    }
}

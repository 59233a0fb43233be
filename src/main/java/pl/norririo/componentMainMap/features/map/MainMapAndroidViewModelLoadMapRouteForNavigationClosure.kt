/*
 * Loads a route for navigation. On success it emits a route-detail event with the panel hidden,
 * passes the route to mapRouteLoaded, waits, then hands the route to the model's OnRoute
 * navigation action. Only onSuccess is handled, so a failed load emits nothing.
 */
package pl.norririo.componentMainMap.features.map

import com.github.michaelbull.result.onSuccess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import pl.norririo.componentMainMap.features.map.loadSource.MapRouteLoadSource
import pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action.MapRouteNavigationAction
import pl.norririo.componentMainMap.features.mapRoute.loader.MapRouteLoader

internal class MainMapAndroidViewModelLoadMapRouteForNavigationClosure(
    private val mapRouteLoader: MapRouteLoader,
    private val model: MainMapAndroidViewModel,
    private val loadRequestSource: MapRouteLoadSource
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        mapRouteLoader.load().onSuccess {
            // While model.navigatingToBeginning is true, lastLoader keeps its previous value.
            if (!model.navigatingToBeginning) {
                model.lastLoader = mapRouteLoader
            }

            model.mutableViewEvent.emitEvent(
                MainMapFeatureEvent.ShowMapRouteDetail(
                    route = it,
                    loadSource = loadRequestSource,
                    showPanel = false
                )
            )
            model.mapRouteLoaded(it)

            // Suspends half a second between mapRouteLoaded and the OnRoute action, holding up the
            // calling coroutine.
            delay(500)
            (model.handle(MapRouteNavigationAction.OnRoute, it))
        }
    }
}

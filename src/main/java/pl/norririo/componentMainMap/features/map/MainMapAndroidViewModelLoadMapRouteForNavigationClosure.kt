/*
 * Runs one route load when invoked with a scope. On success it may record the loader on the model,
 * shows the route detail with the panel hidden, passes the route to mapRouteLoaded, then starts
 * the OnRoute navigation action. On failure it emits an error dialog instead.
 */
package pl.norririo.componentMainMap.features.map

import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog.ErrorData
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
            // While navigatingToBeginning is set, lastLoader keeps its previous value.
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

            // The OnRoute action runs 500 ms after the detail event and mapRouteLoaded, and only
            // on success.
            delay(500)
            (model.handle(MapRouteNavigationAction.OnRoute, it))
        }.onFailure { error ->
            val data = when (error) {
                // The when is used as a value with no else branch, so any new Error case must be
                // added here for this to compile.
                MapRouteLoader.Error.Unknown -> ErrorData.unknown()
                is MapRouteLoader.Error.Http -> ErrorData.from(httpError = error.httpError)
            }
            model.mutableViewEvent.emitEvent(MainMapFeatureEvent.ShowErrorDialog(data))
        }
    }
}

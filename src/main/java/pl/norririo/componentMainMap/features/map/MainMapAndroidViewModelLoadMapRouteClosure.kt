/*
 * Loads a map route through the given loader and turns the outcome into view events on the model.
 * On success it records the loader as the model's last loader, emits a route-detail event tagged
 * with the load source, then passes the route to mapRouteLoaded. On failure it maps the error to
 * dialog data and emits an error-dialog event. The scope argument of invoke is not used.
 */
package pl.norririo.componentMainMap.features.map

import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess

import kotlinx.coroutines.CoroutineScope

import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog.ErrorButton
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog.ErrorData
import pl.norririo.componentMainMap.features.map.loadSource.MapRouteLoadSource
import pl.norririo.componentMainMap.features.mapRoute.loader.MapRouteLoader

internal class MainMapAndroidViewModelLoadMapRouteClosure(
    private val mapRouteLoader: MapRouteLoader,
    private val model: MainMapAndroidViewModel,
    private val loadRequestSource: MapRouteLoadSource
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        mapRouteLoader.load().onSuccess {
            // lastLoader changes only when loading succeeds, before any event is emitted.
            model.lastLoader = mapRouteLoader

            model.mutableViewEvent.emitEvent(MainMapFeatureEvent.ShowMapRouteDetail(it, loadRequestSource))
            model.mapRouteLoaded(it)
        }.onFailure { error ->
            val data = when (error) {
                // Unknown errors get generic dialog data, while HTTP errors also get a button
                // whose listener is built from this model and loader.
                MapRouteLoader.Error.Unknown -> ErrorData.unknown()

                is MapRouteLoader.Error.Http -> ErrorData.from(
                    httpError = error.httpError,
                    errorButton = ErrorButton(
                        listener = MainMapAndroidViewModelLoadMapRouteErrorDataErrorButtonClosure1x2x1(model, mapRouteLoader)
                    )
                )
            }

            model.mutableViewEvent.emitEvent(
                MainMapFeatureEvent.ShowErrorDialog(
                    data
                )
            )
        }
    }
}

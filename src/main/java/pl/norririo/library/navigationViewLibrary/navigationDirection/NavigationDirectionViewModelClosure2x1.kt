/*
 * Seeds the user position from the first successful location fix while the view state still has
 * none, then emits a position reload and a reverse check, in that order.
 */
package pl.norririo.library.navigationViewLibrary.navigationDirection

import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.androidUtilsLibrary.location.toLatLng
import pl.norririo.library.coroutineLocation.state.LocationState

// Uses the first known location as the user position, then checks whether the route should be reversed.
internal class NavigationDirectionViewModelClosure2x1(
    private val location: LocationState,
    private val model: NavigationDirectionViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val newUserPosition = (location as? LocationState.Success)?.location?.toLatLng() ?: return

        // Once a reload has stored a user position, later fixes stop here.
        if (model.viewState.value.userPosition != null) return

        model.viewResult.emit(
            NavigationDirectionViewResult.ReloadPositions(
                userPosition = newUserPosition,
                endPosition = null
            )
        )
        // Emitted after the reload because the reverse check reads userPosition from the state and
        // returns unchanged while it is null.
        model.viewResult.emit(NavigationDirectionViewResult.CheckIfShouldReverseRoute)
    }
}

/*
 * Turns each outcome of loading saved routes into a new screen state by copying the previous state
 * and setting which of the loading, success or error flags is on.
 */
package pl.norririo.treespot.savedTrips

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.RouteInformation

sealed class SavedRoutesViewResult: ViewResult<SavedRoutesViewState> {

    object Loading: SavedRoutesViewResult() {
        override fun toViewState(lastState: SavedRoutesViewState): SavedRoutesViewState = lastState.copy(
            showSuccess = false, showError = false, showLoading = true
        )
    }

    class TripsLoaded(val trips: List<RouteInformation>): SavedRoutesViewResult() {
        override fun toViewState(lastState: SavedRoutesViewState): SavedRoutesViewState {
            // An empty list still counts as success, so zero trips gives showSuccess and showEmpty
            // both true.
            return lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                trips = trips,
                showEmpty = trips.isEmpty()
            )
        }
    }

    object Error: SavedRoutesViewResult() {
        /**
         * Trips and showEmpty from the last state are kept.
         */
        override fun toViewState(lastState: SavedRoutesViewState): SavedRoutesViewState = lastState.copy(
            showSuccess = false, showError = true, showLoading = false
        )
    }

}

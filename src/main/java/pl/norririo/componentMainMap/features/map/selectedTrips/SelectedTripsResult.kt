/*
 * Results that set or clear the trips selected on the map.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class SelectedTripsResult : ViewResult<SelectedTripsState> {

    class AppTripsSelected(private val selectedAppTrips: SelectedAppTrips) : SelectedTripsResult() {
        /**
         * Replaces only the selection and keeps the rest of the last state.
         */
        override fun toViewState(lastState: SelectedTripsState): SelectedTripsState =
            lastState.copy(selectedAppTrips = selectedAppTrips)
    }

    object RemoveSelectedAppTrips : SelectedTripsResult() {
        /**
         * Null marks that no trips are selected.
         */
        override fun toViewState(lastState: SelectedTripsState): SelectedTripsState =
            lastState.copy(selectedAppTrips = null)
    }
}

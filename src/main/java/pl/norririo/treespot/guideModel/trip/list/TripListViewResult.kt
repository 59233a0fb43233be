/*
 * Results that each map the previous TripListViewState to a new one via toViewState, copying it so
 * untouched fields carry over.
 */
package pl.norririo.treespot.guideModel.trip.list

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.trip.AppTrip

sealed class TripListViewResult : ViewResult<TripListViewState> {

    class TripsLoaded(val trips: List<AppTrip>) : TripListViewResult() {
        override fun toViewState(lastState: TripListViewState): TripListViewState {
            // showEmpty is set explicitly because copy keeps the old value rather than re-running
            // its default; an empty list shows success and empty together.
            return lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                trips = trips,
                showEmpty = trips.isEmpty()
            )
        }
    }

    class MapButtonVisibilityChanged(private val isVisible: Boolean) : TripListViewResult() {
        override fun toViewState(lastState: TripListViewState): TripListViewState {
            return lastState.copy(showMapButton = isVisible)
        }
    }
}

/*
 * Models the outcomes of a timetable request, each one building the next view state by copying the
 * previous one and changing only the fields it owns. Loading, Failure and Success each set one of
 * the three display flags to true and the other two to false. Failure also records the failure.
 * Success fills in the direction, stop and times, and works out the user's distance to the stop.
 * Fields a result does not set carry over from lastState, so a Loading after a Success keeps the
 * earlier stop and times.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.timetable.viewData

import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop
import pl.norririo.treespot.publicTransportCommon.busTime.model.BusTime

sealed class TimetableViewResult : ViewResult<TimetableViewState> {

    class Failure(private val requestFailure: RequestFailure) : TimetableViewResult() {

        /**
         * The stop, direction and times from an earlier success stay in the state; only the flags
         * and the failure change.
         */
        override fun toViewState(lastState: TimetableViewState): TimetableViewState {
            return lastState.copy(
                showSuccess = false,
                showError = true,
                showLoading = false,
                requestFailure = requestFailure
            )
        }
    }

    object Loading : TimetableViewResult() {
        override fun toViewState(lastState: TimetableViewState): TimetableViewState {
            // The requestFailure from an earlier Failure is left in place here.
            return lastState.copy(
                showSuccess = false,
                showError = false,
                showLoading = true
            )
        }
    }

    class Success(
        private val busDirection: BusDirection,
        private val busStop: BusStop,
        private val busTimes: List<BusTime>,
    ) : TimetableViewResult() {

        override fun toViewState(lastState: TimetableViewState): TimetableViewState {
            // Uses only the last cached location; if it is not a Success, or the stop has no
            // position, the distance stays null.
            val cachedLocation = getLastCachedLocation()

            val distanceFromUser: Distance? =
                if (cachedLocation is LocationState.Success && busStop.hasPosition)
                    // hasPosition is checked first, so this cast runs only for a stop that reports
                    // a position.
                    cachedLocation.location.toLatLngAlt().distanceToPoint(busStop.position as LatLng)
                else
                    null


            // requestFailure is not cleared, so an earlier failure remains in the state while
            // showError is false.
            return lastState.copy(
                busDirection = busDirection,
                busStop = busStop,
                showError = false,
                showSuccess = true,
                showLoading = false,
                distanceFromUser = distanceFromUser,
                busTimes = busTimes


            )
        }
    }
}

/*
 * Turns the outcome of a bus stop detail request into a new view state by copying the previous
 * state and changing only the fields that outcome affects. Each result sets exactly one of
 * showLoading, showSuccess and showError to true and the other two to false. Any field a result
 * does not set keeps its last value.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busStop.detail.viewData

import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionGroup
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

internal sealed class BusStopDetailViewResult : ViewResult<BusStopDetailViewState> {

    /**
     * Loading leaves the stop, directions, distance and any earlier requestFailure untouched, so
     * they remain in the state while loading.
     */
    object Loading : BusStopDetailViewResult() {

        override fun toViewState(lastState: BusStopDetailViewState) = lastState.copy(
            showSuccess = false,
            showError = false,
            showLoading = true
        )

    }

    class Success(private val busStop: BusStop,
                  private val busDirections: List<BusDirectionGroup>,
                  private val nearbyPlaces: List<AppPlace>) : BusStopDetailViewResult() {

        override fun toViewState(lastState: BusStopDetailViewState): BusStopDetailViewState {

            // Reads the cached location each time the result is applied, so the distance depends
            // on the cache at that moment.
            val lastCachedLocation = getLastCachedLocation()

            // Distance is only known when a cached user location exists and the stop has a position
            val distance =
                if (lastCachedLocation is LocationState.Success && busStop.hasPosition)
                    // The cast is only reached when hasPosition is true.
                    lastCachedLocation.location.toLatLngAlt().distanceToPoint(busStop.position as LatLng)
                else null


            // requestFailure is not cleared, so a failure from an earlier attempt stays in the
            // state while showError is false.
            return lastState.copy(
                busStop = this@Success.busStop,
                showSuccess = true,
                showError = false,
                showLoading = false,
                distanceFromUser = distance,
                busDirections = this@Success.busDirections,
                nearbyPlaces = this@Success.nearbyPlaces
            )
        }

    }


    class Failure(private val requestFailure: RequestFailure) : BusStopDetailViewResult() {

        /**
         * Only the flags and requestFailure change; the last stop, directions and distance are
         * kept.
         */
        override fun toViewState(lastState: BusStopDetailViewState) = lastState.copy(
            showSuccess = false,
            showError = true,
            showLoading = false,
            requestFailure = this@Failure.requestFailure
        )

    }


}

/*
 * Turns each outcome of loading a bus line's detail into the next screen state by copying the
 * previous BusLineDetailViewState and changing only the fields that outcome owns. Each case sets
 * exactly one of showLoading, showError and showSuccess to true and clears the other two. Fields a
 * case does not touch keep their earlier values.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busLine.detail.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

sealed class BusLineDetailViewResult : ViewResult<BusLineDetailViewState> {

    object Loading : BusLineDetailViewResult() {
        /**
         * busDirection, busStops and requestFailure carry over from lastState, so data already on
         * screen stays there while a reload runs.
         */
        override fun toViewState(lastState: BusLineDetailViewState): BusLineDetailViewState = lastState.copy(
            showLoading = true,
            showError = false,
            showSuccess = false
        )
    }

    class Success(private val busDirection: BusDirection, private val busStops: List<BusStop>) :
        BusLineDetailViewResult() {
        override fun toViewState(lastState: BusLineDetailViewState): BusLineDetailViewState {
            // requestFailure is not cleared, so a failure from an earlier attempt stays in the
            // state after a success.
            return lastState.copy(
                busDirection = busDirection,
                busStops = busStops,
                showLoading = false,
                showError = false,
                showSuccess = true
            )
        }

    }

    class Failure(private val requestFailure: RequestFailure) : BusLineDetailViewResult() {
        /**
         * busDirection and busStops stay as they were, so a failed reload keeps the stops loaded
         * before.
         */
        override fun toViewState(lastState: BusLineDetailViewState): BusLineDetailViewState = lastState.copy(
            requestFailure = requestFailure,
            showLoading = false,
            showError = true,
            showSuccess = false
        )
    }
}

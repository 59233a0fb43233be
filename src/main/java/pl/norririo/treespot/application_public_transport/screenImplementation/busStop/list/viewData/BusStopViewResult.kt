/*
 * Turns each stage of a bus stop request into a new BusStopViewState by copying the previous
 * state, so any field a result does not set carries over. Each result leaves exactly one of
 * isLoading, isSuccess and isFailure true.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busStop.list.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

sealed class BusStopViewResult : ViewResult<BusStopViewState> {

    /**
     * Keeps the earlier busStops and requestFailure, so a list or error from a previous request
     * stays in the state while loading.
     */
    object Loading : BusStopViewResult() {
        override fun toViewState(lastState: BusStopViewState) = lastState.copy(
            isLoading = true,
            isSuccess = false,
            isFailure = false
        )
    }

    class Success(private val busStops: List<BusStop>) : BusStopViewResult() {
        override fun toViewState(lastState: BusStopViewState) = lastState.copy(
            isLoading = false,
            isSuccess = true,
            isFailure = false,
            busStops = busStops
        )
    }

    class Failure(private val requestFailure: RequestFailure) : BusStopViewResult() {
        override fun toViewState(lastState: BusStopViewState) = lastState.copy(
            isLoading = false,
            isSuccess = false,
            isFailure = true,
            requestFailure = requestFailure
        )
    }
}

/*
 * Each result turns the previous ConnectionDetailViewState into the next one by copying it and
 * changing only chosen fields. Every case leaves exactly one of showLoading, showSuccess and
 * showError true, so the screen shows one mode at a time.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.find_connection.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

sealed class ConnectionDetailViewResult : ViewResult<ConnectionDetailViewState> {

    object Loading : ConnectionDetailViewResult() {
        override fun toViewState(lastState: ConnectionDetailViewState): ConnectionDetailViewState {
            return lastState.copy(
                showLoading = true,
                showSuccess = false,
                showError = false
            )
        }
    }

    class Success(
        private val firstBusStop: BusStop,
        private val lastBusStop: BusStop
    ) : ConnectionDetailViewResult() {
        override fun toViewState(lastState: ConnectionDetailViewState): ConnectionDetailViewState {
            // requestFailure is not cleared, so after a Failure and then a Success the state still
            // holds the old failure, with showError false.
            return lastState.copy(
                firstBusStop = this.firstBusStop,
                lastBusStop = this.lastBusStop,
                showSuccess = true,
                showError = false,
                showLoading = false
            )
        }
    }

    class Failure(private val requestFailure: RequestFailure) : ConnectionDetailViewResult() {
        override fun toViewState(lastState: ConnectionDetailViewState): ConnectionDetailViewState {
            // Bus stops from an earlier Success stay in the state, so the screen still has them
            // while showing the error.
            return lastState.copy(
                showError = true,
                showSuccess = false,
                showLoading = false,
                requestFailure = this.requestFailure
            )
        }
    }
}

/*
 * Results of loading connections, each turning the previous screen state into the next one. They
 * use copy, so any field a result does not name carries over from the last state. Loading, Success
 * and Failure each leave exactly one of the three show flags true.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.foundConnections.viewData

import androidx.paging.PagedList
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.publicTransportCommon.busConnections.model.BusConnection
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

sealed class FoundConnectionsViewResult : ViewResult<FoundConnectionsViewState> {

    /**
     * Only the flags change here. Stops, connections and any earlier failure stay in the state.
     */
    object Loading : FoundConnectionsViewResult() {

        override fun toViewState(lastState: FoundConnectionsViewState): FoundConnectionsViewState {
            return lastState.copy(
                showSuccess = false,
                showError = false,
                showLoading = true
            )
        }
    }

    /**
     * The two stops and the paged connections replace the earlier ones. The requestFailure from an
     * earlier Failure is kept, and only showError goes false.
     */
    class Success(
        private val firstBusStop: BusStop,
        private val lastBusStop: BusStop,
        val busConnections: PagedList<BusConnection>
    ) : FoundConnectionsViewResult() {

        override fun toViewState(lastState: FoundConnectionsViewState): FoundConnectionsViewState {
            return lastState.copy(
                firstBusStop = firstBusStop,
                lastBusStop = lastBusStop,
                showSuccess = true,
                showError = false,
                showLoading = false,
                busConnections = busConnections
            )
        }
    }

    /**
     * The failure is stored, but earlier stops and connections stay in the state.
     */
    class Failure(private val requestFailure: RequestFailure) : FoundConnectionsViewResult() {

        override fun toViewState(lastState: FoundConnectionsViewState): FoundConnectionsViewState {
            return lastState.copy(
                showSuccess = false,
                showError = true,
                showLoading = false,
                requestFailure = requestFailure
            )
        }
    }
}

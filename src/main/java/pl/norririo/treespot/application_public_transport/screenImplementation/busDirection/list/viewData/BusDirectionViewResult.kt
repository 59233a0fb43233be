/*
 * Turns each outcome of a bus direction request into a new BusDirectionViewState by copying the
 * previous state, so any field a result does not set carries over. Loading, Success and Failure
 * each set exactly one of the three flags to true and the other two to false. Success also
 * replaces the list, and Failure replaces the error.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busDirection.list.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirection

internal sealed class BusDirectionViewResult : ViewResult<BusDirectionViewState> {

    object Loading : BusDirectionViewResult() {
        override fun toViewState(lastState: BusDirectionViewState): BusDirectionViewState {
            return lastState.copy(isLoading = true, isSuccess = false, isFailure = false)
        }
    }

    class Success(
        private val busDirections: List<BusDirection>
    ) : BusDirectionViewResult() {
        override fun toViewState(lastState: BusDirectionViewState): BusDirectionViewState {
            return lastState.copy(
                isLoading = false,
                isSuccess = true,
                isFailure = false,
                busDirections = busDirections
            )
        }
    }

    class Failure(
        private val requestFailure: RequestFailure,
    ) : BusDirectionViewResult() {
        override fun toViewState(lastState: BusDirectionViewState): BusDirectionViewState {
            // Failure leaves busDirections as they were in lastState, so a list loaded earlier is
            // still in the state after an error.
            return lastState.copy(
                isLoading = false,
                isSuccess = false,
                isFailure = true,
                requestFailure = requestFailure
            )
        }
    }
}

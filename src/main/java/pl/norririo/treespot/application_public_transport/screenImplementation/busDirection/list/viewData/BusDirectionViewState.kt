/*
 * Holds the immutable screen state for the bus direction list. The defaults describe an idle
 * screen with no flag set, no error and an empty list.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busDirection.list.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirection

internal data class BusDirectionViewState(
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val isFailure: Boolean = false,
    val requestFailure: RequestFailure? = null,
    val busDirections: List<BusDirection> = emptyList()
)

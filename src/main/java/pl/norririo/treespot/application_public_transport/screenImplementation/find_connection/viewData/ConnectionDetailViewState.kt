/*
 * Holds what the connection detail screen renders; its defaults, with no stops, no failure and all
 * flags false, form the state before any result.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.find_connection.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

data class ConnectionDetailViewState(
    val firstBusStop: BusStop? = null,
    val lastBusStop: BusStop? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val requestFailure: RequestFailure? = null
)

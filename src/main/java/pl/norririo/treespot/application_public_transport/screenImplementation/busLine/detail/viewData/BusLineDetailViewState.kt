/*
 * Holds what the bus line detail screen renders. The defaults form the state before any result is
 * applied: no flag set, no direction, no failure and an empty stop list.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busLine.detail.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

data class BusLineDetailViewState(
    val busDirection: BusDirection? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val requestFailure: RequestFailure? = null,
    val busStops: List<BusStop> = listOf(),
)

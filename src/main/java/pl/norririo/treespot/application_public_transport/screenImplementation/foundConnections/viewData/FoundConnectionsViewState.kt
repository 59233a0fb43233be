/*
 * Holds everything the found-connections screen shows, built up by successive results.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.foundConnections.viewData

import androidx.paging.PagedList
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.treespot.publicTransportCommon.busConnections.model.BusConnection
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

/**
 * The defaults mean no flag is set and nothing is loaded until the first result. The nullable
 * fields stay null until a Success or Failure fills them.
 */
data class FoundConnectionsViewState(
    val firstBusStop: BusStop? = null,
    val lastBusStop: BusStop? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val requestFailure: RequestFailure? = null,
    val busConnections: PagedList<BusConnection>? = null
)

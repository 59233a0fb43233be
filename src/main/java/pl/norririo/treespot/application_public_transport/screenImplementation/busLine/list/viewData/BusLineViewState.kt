/*
 * An immutable snapshot of the bus line screen. It holds three status flags, the last request
 * failure and the flat header-and-item list, and its defaults form the empty starting state.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busLine.list.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLineListItem

data class BusLineViewState(
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val isFailure: Boolean = false,
    val requestFailure: RequestFailure? = null,
    val busLinesItems: List<BusLineListItem> = emptyList(),
)

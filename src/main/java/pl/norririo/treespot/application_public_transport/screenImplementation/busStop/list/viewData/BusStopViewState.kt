/*
 * Holds the bus stop list screen state that BusStopViewResult builds; the defaults describe a
 * screen with no request made and an empty list.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busStop.list.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

data class BusStopViewState(
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val isFailure: Boolean = false,
    val requestFailure: RequestFailure? = null,
    val busStops: List<BusStop> = emptyList()
)

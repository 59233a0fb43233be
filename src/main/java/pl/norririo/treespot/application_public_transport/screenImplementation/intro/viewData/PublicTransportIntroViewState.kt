package pl.norririo.treespot.application_public_transport.screenImplementation.intro.viewData

import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

/**
 * The connection being planned: its [firstBusStop], its [lastBusStop] and the departure [searchTime].
 */
data class PublicTransportIntroViewState(
    val firstBusStop: BusStop? = null,
    val lastBusStop: BusStop? = null,
    val searchTime: SearchTime = SearchTime.Now,
)

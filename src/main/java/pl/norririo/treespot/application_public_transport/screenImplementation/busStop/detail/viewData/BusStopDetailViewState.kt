/*
 * Holds everything the bus stop detail screen shows, built up by copies from the results in
 * BusStopDetailViewResult.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busStop.detail.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionGroup
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

/**
 * The defaults describe the screen before any result: all flags false, no stop, no distance and
 * empty lists. distanceFromUser stays null when no cached location or stop position exists.
 */
internal data class BusStopDetailViewState(
        val busStop: BusStop? = null,
        val showSuccess: Boolean = false,
        val showError: Boolean = false,
        val showLoading: Boolean = false,
        val distanceFromUser: Distance? = null,
        val requestFailure: RequestFailure? = null,
        val busDirections: List<BusDirectionGroup> = emptyList(),
        val nearbyPlaces: List<AppPlace> = emptyList(),
)

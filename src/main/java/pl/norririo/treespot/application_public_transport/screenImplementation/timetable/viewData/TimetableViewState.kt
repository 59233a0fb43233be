/*
 * Holds the timetable screen's state as one immutable value that each TimetableViewResult copies
 * forward into the next state.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.timetable.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop
import pl.norririo.treespot.publicTransportCommon.busTime.model.BusTime

/**
 * The defaults describe the state before any result arrives: no stop, direction, distance or
 * failure, all flags false and an empty list of times.
 */
data class TimetableViewState(
    val busStop: BusStop? = null,
    val busDirection: BusDirection? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val distanceFromUser: Distance? = null,
    val requestFailure: RequestFailure? = null,

    val busTimes: List<BusTime> = emptyList(),
)

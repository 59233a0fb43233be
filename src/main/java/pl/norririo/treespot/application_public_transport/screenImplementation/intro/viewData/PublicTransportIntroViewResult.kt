/*
 * Results that turn the intro screen's last view state into the next one. Each result copies the
 * previous state and replaces only the fields it names: the first stop, the last stop or the
 * search time. Swapping the stops replaces two fields, and Init replaces none.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.intro.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

sealed class PublicTransportIntroViewResult : ViewResult<PublicTransportIntroViewState> {

    /** Shows the connection as it stands (no stops and departure now at first). */
    object Init : PublicTransportIntroViewResult() {
        override fun toViewState(lastState: PublicTransportIntroViewState) = lastState
    }

    class SetFirstStop(private val busStop: BusStop) : PublicTransportIntroViewResult() {
        override fun toViewState(lastState: PublicTransportIntroViewState) = lastState.copy(
            firstBusStop = busStop
        )
    }

    class SetLastStop(private val busStop: BusStop) : PublicTransportIntroViewResult() {
        override fun toViewState(lastState: PublicTransportIntroViewState) = lastState.copy(
            lastBusStop = busStop
        )
    }

    class SetTime(private val searchTime: SearchTime) : PublicTransportIntroViewResult() {
        override fun toViewState(lastState: PublicTransportIntroViewState) = lastState.copy(
            searchTime = searchTime
        )
    }

    /** Swaps the first and the last stop. */
    object RevertStops : PublicTransportIntroViewResult() {
        /**
         * Both values are read from lastState, not from the copy being built, so neither stop is
         * lost in the swap. A null stop is swapped like any other.
         */
        override fun toViewState(lastState: PublicTransportIntroViewState) = lastState.copy(
            firstBusStop = lastState.lastBusStop,
            lastBusStop = lastState.firstBusStop
        )
    }
}

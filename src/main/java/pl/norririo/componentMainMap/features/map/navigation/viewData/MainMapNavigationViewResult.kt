/*
 * Results that build the next navigation view state from the last one.
 */
package pl.norririo.componentMainMap.features.map.navigation.viewData

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class MainMapNavigationViewResult : ViewResult<MainMapNavigationViewState> {

    class TraceLoaded(private val trace: List<LatLng>) : MainMapNavigationViewResult() {
        /**
         * Only the trace is replaced, and the rest of the last state is kept.
         */
        override fun toViewState(lastState: MainMapNavigationViewState): MainMapNavigationViewState =
            lastState.copy(trace = trace)
    }

    object Cleared : MainMapNavigationViewResult() {
        /**
         * Ignores the last state and starts again from the default state.
         */
        override fun toViewState(lastState: MainMapNavigationViewState): MainMapNavigationViewState =
            MainMapNavigationViewState()
    }
}

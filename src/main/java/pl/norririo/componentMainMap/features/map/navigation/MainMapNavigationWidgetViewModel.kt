/*
 * Keeps the main map's navigation state, starting from an empty MainMapNavigationViewState, and
 * sends the camera reset. Loading and clearing a trace are sent as results, which
 * MainMapNavigationViewResult folds into the next state. The camera reset is emitted as a one-off
 * event, not as state.
 */
package pl.norririo.componentMainMap.features.map.navigation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.StateWidgetModel
import pl.norririo.componentMainMap.features.map.navigation.viewData.MainMapNavigationEvent
import pl.norririo.componentMainMap.features.map.navigation.viewData.MainMapNavigationViewResult
import pl.norririo.componentMainMap.features.map.navigation.viewData.MainMapNavigationViewState
import pl.norririo.library.latLngAlt.LatLng

/**
 * Model of the navigation shown on the main map: the trace being navigated and the camera following it.
 */
class MainMapNavigationWidgetViewModel(
    private val scope: CoroutineScope
) : StateWidgetModel<MainMapNavigationViewState, MainMapNavigationViewResult, MainMapNavigationEvent>(
    MainMapNavigationViewState(),
    scope
) {

    /**
     * Launches in the model's scope and returns at once. The returned Job lets callers wait for
     * the send or cancel it.
     */
    fun newTraceLoaded(trace: List<LatLng>): Job = scope.launch {
        sendResult(MainMapNavigationViewResult.TraceLoaded(trace))
    }

    /**
     * Suspends the caller instead of launching, so the event is emitted from the caller's
     * coroutine.
     */
    suspend fun resetNavigationCamera() {
        emitEvent(MainMapNavigationEvent.ResetNavigationCamera)
    }

    /**
     * Drops any loaded trace by resetting the whole state to its default.
     */
    fun clear(): Job = scope.launch {
        sendResult(MainMapNavigationViewResult.Cleared)
    }
}

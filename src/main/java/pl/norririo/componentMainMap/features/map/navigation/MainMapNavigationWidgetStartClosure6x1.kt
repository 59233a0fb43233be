/*
 * Draws each emitted navigation view state according to its navigation state: the route while
 * navigating, the out-of-route view, or the finished view.
 */
package pl.norririo.componentMainMap.features.map.navigation

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewState
import pl.norririo.library.navigationViewLibrary.map.MapDrawer
import pl.norririo.library.navigationViewLibrary.map.UserPolylineCreator

/** Draws the navigated route, in the colours of the navigation's state */
internal class MainMapNavigationWidgetStartClosure6x1(
    private val mapDrawer: MapDrawer,
    private val creator: UserPolylineCreator
) : FlowCollector<NavigationViewState> {

    override suspend fun emit(value: NavigationViewState) {
        // Navigating and OutOfRoute are matched by type and Finished as a single object. Only the
        // first two get the polyline creator.
        when (value.navigationState) {
            is NavigationState.Navigating -> mapDrawer.renderNavigationState(value, creator)
            is NavigationState.OutOfRoute -> mapDrawer.renderOutOfRoute(value, creator)
            // A null navigation state, or any other one, falls to else and leaves the map as it
            // was drawn.
            NavigationState.Finished -> mapDrawer.renderFinishedState(value)
            else -> Unit
        }
    }
}

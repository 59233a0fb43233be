package pl.norririo.library.navigationEngine.viewModel.viewData

import pl.norririo.library.location.state.LocationState
import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationEngine.model.RouteForNavigation

/**
 * What the navigation view shows: the route, the last navigation state and the last location state.
 */
data class NavigationViewState(
    val routeForNavigation: RouteForNavigation? = null,
    val navigationState: NavigationState? = null,
    val locationState: LocationState? = null,
) {
    companion object {
        val default = NavigationViewState()
    }
}

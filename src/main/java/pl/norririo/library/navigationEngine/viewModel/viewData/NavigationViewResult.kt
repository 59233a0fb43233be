package pl.norririo.library.navigationEngine.viewModel.viewData

import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.library.location.state.LocationState
import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationEngine.model.RouteForNavigation

sealed class NavigationViewResult : ViewResult<NavigationViewState> {

    class Started(private val routeForNavigation: RouteForNavigation) : NavigationViewResult() {
        override fun toViewState(lastState: NavigationViewState): NavigationViewState = lastState.copy(
            routeForNavigation = routeForNavigation,
            navigationState = null,
        )
    }

    class NewState(
        private val navigationState: NavigationState,
        private val locationState: LocationState,
    ) : NavigationViewResult() {
        override fun toViewState(lastState: NavigationViewState): NavigationViewState = lastState.copy(
            navigationState = navigationState,
            locationState = locationState,
        )
    }
}

package pl.norririo.componentMainMap.features.map.navigation

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState

/** Once the camera is back at the user, it follows the navigation */
internal class MainMapNavigationWidgetResetNavigationCameraClosure1x1(
    private val widget: MainMapNavigationWidget
) : () -> Unit {

    override fun invoke() {
        widget.userLocationViewModel.setButtonState(UserLocationButtonState.FOLLOW_NAVIGATION)
    }
}

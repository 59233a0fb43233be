/*
 * Map-engine callback that resets the navigation zoom and then sets the user-location button to
 * one of two follow states, chosen by a flag fixed at construction.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.graphics.Bitmap
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.mapEngine.engine.MapEngine

internal class MainMapNavigationWidgetInitNavigationCameraClosure(
    private val mapController: NavigationMapController,
    private val isFollowNavigationCameraEnabled: Boolean,
    private val widget: MainMapNavigationWidget
) : (MapEngine<Bitmap>) -> Unit {

    override fun invoke(engine: MapEngine<Bitmap>) {
        mapController.resetNavigatingZoom()
        // The flag picks the state: true gives FOLLOW_NAVIGATION, false gives FOLLOW_LOCATION.
        widget.userLocationViewModel.setButtonState(
            if (isFollowNavigationCameraEnabled) UserLocationButtonState.FOLLOW_NAVIGATION else UserLocationButtonState.FOLLOW_LOCATION
        )
    }
}

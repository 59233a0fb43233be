/*
 * Handler for a manual map move: it reports the move to the user location view model, shows the
 * reset-camera button and, in a lifecycle-bound coroutine, asks for location permission.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import pl.norririo.library.coroutinePermission.location.LocationPermission
import pl.norririo.mapEngine.engine.MapEngine

internal class NavigationMapControllerPrepareMapButtonClosure4x1(
    private val controller: NavigationMapController,
    private val engine: MapEngine<Bitmap>
) : () -> Unit {
    override fun invoke() {
        (controller as LifecycleOwner).lifecycleScope.launchWhenCreated {
            val permission = controller.permissions.requestLocation()
            // The marker is shown only with fine permission and only while navigating; any other
            // result leaves the map as it is.
            if (permission == LocationPermission.FINE) {
                if (controller.androidNavigationViewModel.isNavigating)
                    engine.showUserLocationMarker()
            }
        }
        // These calls sit outside the launched block, so they run whatever the permission result
        // turns out to be.
        controller.userLocationViewModel.onUserMovedMap()
        controller.androidNavigationViewModel.showResetCameraButton()
    }

}

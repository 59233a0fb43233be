/*
 * Suspend block that ignores the scope it is given, requests location permission and, only with
 * fine permission, shows a location marker and then moves the camera by the captured update.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.coroutinePermission.location.LocationPermission
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.engine.MapEngine

internal class NavigationMapControllerResolveLocationViewEffectClosure1x1(
    private val controller: NavigationMapController,
    private val engine: MapEngine<Bitmap>,
    private val positionUpdate: CameraPositionUpdate
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val permission = controller.permissions.requestLocation()

        // Any other permission result leaves both the marker and the camera unchanged.
        if (permission == LocationPermission.FINE) {
            // While navigating, the map view's navigation marker is shown instead of the engine's
            // plain user location marker.
            if(controller.androidNavigationViewModel.isNavigating)
                controller.mapboxView.showUserNavigationMarker()
            else engine.showUserLocationMarker()

            engine.updateCamera(positionUpdate)
        }
    }
}

/*
 * Map-engine callback for the full-route view. It resets the navigation zoom and sets the
 * user-location button to IDLE with resetCamera false. It then chains two camera updates so that
 * ShowFullRouteAction fits the route only after bearing and tilt have been set to zero.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.graphics.Bitmap
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.navigationViewLibrary.AndroidNavigationEvent
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.engine.MapEngine

internal class ShowFullRouteCallback(
    private val mapController: NavigationMapController,
    private val widget: MainMapNavigationWidget,
    private val event: AndroidNavigationEvent,
) : (MapEngine<Bitmap>) -> Unit {

    override fun invoke(engine: MapEngine<Bitmap>) {
        mapController.resetNavigatingZoom()
        widget.userLocationViewModel.setButtonState(
            state = UserLocationButtonState.IDLE,
            resetCamera = false
        )
        // Flatten the camera first, then fit the whole route once that finishes
        engine.updateCamera(
            cameraPositionUpdate = CameraPositionUpdate.WithAttributes(bearing = 0.0, tilt = 0.0),
            onFinished = ShowFullRouteAction(engine, event, widget)
        )
    }
}

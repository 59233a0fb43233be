/*
 * Turns user-location view events into map camera moves, location markers and toasts. start
 * reports map move gestures back to the view model and collects its event flow while the lifecycle
 * is active. Each event is posted onto the map, where resolveLocationViewEffect hands it to a
 * helper. Navigation bearings go through a CachedBearing that lives as long as the handler.
 */
package pl.norririo.treespot.commonMap.userLocation

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEvent
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.viewUtilsLibrary.loadColorAttr
import pl.norririo.library.viewUtilsLibrary.toast
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.cameraUpdate.createPointCameraPositionUpdate
import pl.norririo.mapEngine.engine.MapEngine
import pl.norririo.mapEngine.engine.addOnMoveGestureListener
import pl.norririo.treespot.commonMap.CachedBearing

class UserLocationHandler(
    internal val mapView: AndroidMapView,
    private val context: Context,
    internal val userLocationViewModel: UserLocationViewModel,
) {

    private val cachedNavigationBearing = CachedBearing()

    fun start(lifecycleOwner: LifecycleOwner) {
        // Registering through postOnMap waits until the engine is available, and every move
        // gesture is then reported to the view model.
        mapView.postOnMap {
            it.addOnMoveGestureListener {
                userLocationViewModel.onUserMovedMap()
            }
        }

        // With flowWithLifecycle, collection pauses when the lifecycle drops below STARTED and
        // resumes when it returns.
        lifecycleOwner.lifecycleScope.launch {
            userLocationViewModel
                .viewEvent
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .collect { effect ->
                    mapView.postOnMap { engine ->
                        resolveLocationViewEffect(engine, effect)
                    }
                }
        }
    }

    /**
     * The when covers every event type, and the three error events only show a toast without
     * touching the map.
     */
    internal fun resolveLocationViewEffect(engine: MapEngine<Bitmap>, effect: UserLocationViewEvent) {
        when (effect) {
            is UserLocationViewEvent.ShowUserPosition -> showUserPosition(engine, effect.position)
            is UserLocationViewEvent.MoveToPoint -> moveCameraTo(engine, effect.position)
            is UserLocationViewEvent.SetNewBearing -> setBearing(engine, effect.bearing)
            is UserLocationViewEvent.SetNewNavigationBearing -> setNavigationBearing(
                engine,
                effect.bearing,
                effect.position
            )

            UserLocationViewEvent.ResetCamera -> resetCamera(engine)
            UserLocationViewEvent.NoLocationFound -> context.getString(R.string.location_disabled)
                .let(context::toast)

            UserLocationViewEvent.LocationDisabled -> context.getString(R.string.location_disabled)
                .let(context::toast)

            UserLocationViewEvent.NoPermission -> context
                .getString(R.string.location_permission_denied)
                .let(context::toast)
        }
    }

    /**
     * Both this and moveCameraTo zoom to 14, but this one passes two extra ToPointZoom arguments,
     * true and 0.0.
     */
    private fun showUserPosition(engine: MapEngine<*>, position: LatLngAlt) {
        engine.showUserLocationMarker()
        engine.updateCamera(
            CameraPositionUpdate.ToPointZoom(
                position,
                14.0,
                true,
                0.0,
            )
        )
    }

    private fun moveCameraTo(engine: MapEngine<*>, position: LatLngAlt) {
        engine.showUserLocationMarker()
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(position, 14.0))
    }

    private fun setBearing(engine: MapEngine<*>, bearing: Double) {
        engine.showUserLocationMarker()
        engine.updateCamera(
            CameraPositionUpdate.WithAttributes(bearing = bearing)
        )
    }

    private fun setNavigationBearing(
        engine: MapEngine<*>,
        bearing: Double,
        position: LatLngAlt,
    ) {
        val cameraPositionUpdate = createPointCameraPositionUpdate(position) {
            // Uses the cached bearing when getBearing returns one and the raw bearing otherwise,
            // then subtracts 360, so a bearing of 90 gives -270.
            this.bearing = (cachedNavigationBearing.getBearing(bearing) ?: bearing) - 360.0
            tilt = 60.0
            animate = true
            zoom = 16.0
        }

        // This posts again instead of using engine, so the marker and camera change run in a later
        // map callback. The update object is built before the post.
        mapView.postOnMap {
            // Switches to the navigation marker tinted with the theme's colorPrimary, instead of
            // the default marker that the other helpers show.
            it.showUserLocationMarker(
                context.loadColorAttr(com.google.android.material.R.attr.colorPrimary),
                pl.norririo.treespot.commonModel.R.drawable.user_navigation_marker,
                false,
            )
            it.updateCamera(cameraPositionUpdate)
        }
    }

    /**
     * Calls WithAttributes with positional arguments, and like the other non-navigation helpers it
     * shows the default marker first.
     */
    private fun resetCamera(engine: MapEngine<*>) {
        engine.showUserLocationMarker()
        engine.updateCamera(
            CameraPositionUpdate.WithAttributes(
                true,
                null,
                0.0,
                0.0,
            )
        )
    }
}

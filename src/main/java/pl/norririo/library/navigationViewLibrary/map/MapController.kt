/*
 * Links a user-location button to the map camera by collecting two flows from
 * UserLocationViewModel: the state flow renders the button and saves the camera state, and the
 * event flow becomes camera updates or toast messages. prepareMapButton starts both collectors and
 * a map move-gesture listener, so it must be called before anything reacts. Both collectors run
 * only while the supplied lifecycle is at least STARTED, which is the default of
 * flowWithLifecycle. The mutable trackingZoom flag is shared by the follow and navigation handlers
 * and decides whether they force cameraZoom or leave the zoom to the camera.
 */
package pl.norririo.library.navigationViewLibrary.map

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import kotlin.math.abs
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.launch
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.library.androidUtilsLibrary.isLandscape
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEvent
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewState
import pl.norririo.library.navigationEngine.math.traceBearing.TraceBearing
import pl.norririo.library.navigationViewLibrary.AndroidNavigationViewModel
import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.toast
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.cameraUpdate.createAttributesCameraPositionUpdate
import pl.norririo.mapEngine.cameraUpdate.createPointCameraPositionUpdate
import pl.norririo.mapEngine.engine.addOnMoveGestureListener
import pl.norririo.mapboxEngine.MapboxView

/**
 * Implements LifecycleOwner by exposing the lifecycle it is given, so lifecycleScope and
 * flowWithLifecycle below are bound to the caller's lifecycle; mapButtonEffect, when set, sees
 * every event before the built-in handling.
 */
class MapController(
    private val context: Context,
    override val lifecycle: Lifecycle,
    private val mapboxView: MapboxView,
    private val mapView: AndroidMapView,
    internal val userLocationViewModel: UserLocationViewModel,
    internal val androidNavigationViewModel: AndroidNavigationViewModel,
    internal val mapButtonEffect: ((UserLocationViewEvent) -> Unit)? = null
) : LifecycleOwner {

    /**
     * While true, ShowUserPosition and SetNewNavigationBearing pass cameraZoom as the target zoom
     * instead of null; the zoom checks and ResetCamera clear it, and resetNavigatingZoom sets it
     * again.
     */
    private var trackingZoom: Boolean = true
    /**
     * Compared only after truncation to Int, so camera zooms that truncate to 18 or 17 count as
     * having reached it.
     */
    internal val cameraZoom = 18.0

    fun prepareMapButton(
        mapButton: UserLocationButton,
        mapButtonText: MaterialButton
    ) {
        // Saves the button state to the navigation view model before rendering, so the saved
        // camera state matches the button the user sees.
        lifecycleScope.launch {
            userLocationViewModel.stateData
                .flowWithLifecycle(lifecycle)
                .collect { mapButtonViewState ->
                    androidNavigationViewModel.saveCameraState(mapButtonViewState.buttonStateUser)
                    renderLocationViewState(mapButtonViewState, mapButton, mapButtonText)
                }
        }

        mapButton.onClick {
            userLocationViewModel
                .onUserLocationNavigationButtonClicked()
        }

        // Any pan puts the view model out of following mode and brings back the reset-camera
        // button, which the follow handlers hide again.
        mapView.postOnMap { mapEngine ->
            mapEngine.addOnMoveGestureListener(
                onMove = {
                    mapEngine.showUserLocationMarker()
                    userLocationViewModel.onUserMovedMap()
                    androidNavigationViewModel.showResetCameraButton()
                }
            )
        }

        // The external hook runs first and cannot stop the built-in handling that follows.
        lifecycleScope.launch {
            userLocationViewModel.viewEvent
                .flowWithLifecycle(lifecycle)
                .collect { viewEffect ->
                    mapButtonEffect?.invoke(viewEffect)
                    resolveLocationViewEffect(viewEffect)
                }
        }
    }

    /**
     * Each event gives either a camera update posted to the map or a toast; NoLocationFound,
     * LocationDisabled and NoPermission only show a translated message.
     */
    internal fun resolveLocationViewEffect(
        effect: UserLocationViewEvent
    ) {
        when (effect) {
            is UserLocationViewEvent.ShowUserPosition -> {
                androidNavigationViewModel.hideResetCameraButton()
                mapView.postOnMap { mapEngine ->
                    val newZoom = if (trackingZoom) cameraZoom else null
                    val update = createPointCameraPositionUpdate(effect.position) {
                        animate = true
                        tilt = 0.0
                        zoom = newZoom
                        dontZoomOut = true
                    }

                    // Stop forcing the tracking zoom once the camera is at (or just below) it
                    val zoom = mapEngine.cameraPosition.zoom.toInt()
                    // This reads the camera before the new update is applied: at zoom 17.6 the
                    // value truncates to 17, which equals 18 - 1, so forcing stops; at 16.9 it
                    // truncates to 16 and forcing goes on.
                    if (zoom == cameraZoom.toInt() || zoom == cameraZoom.toInt() - 1) {
                        trackingZoom = false
                    }

                    mapEngine.showUserLocationMarker()
                    mapEngine.updateCamera(update)
                }
            }

            UserLocationViewEvent.NoLocationFound -> {
                val message = context.getString(R.string.the_location_not_found)

                context.toast(message)
            }

            UserLocationViewEvent.LocationDisabled -> {
                val message = context.getString(R.string.location_disabled)

                context.toast(message)
            }

            UserLocationViewEvent.NoPermission -> {
                val message = context.getString(R.string.location_permission_denied)

                context.toast(message)
            }

            is UserLocationViewEvent.ResetCamera -> {
                // Clearing the flag here means later follow events do not force cameraZoom until
                // resetNavigatingZoom is called.
                trackingZoom = false
                val update = createAttributesCameraPositionUpdate(
                    MapControllerResolveLocationViewEffectClearPositionClosure
                )

                mapView.postOnMap(MapControllerResolveLocationViewEffectClosure2(update))
            }

            is UserLocationViewEvent.MoveToPoint -> {
                val update = createPointCameraPositionUpdate(
                    effect.position,
                    MapControllerResolveLocationViewEffectPositionUpdateClosure
                )

                mapView.postOnMap(MapControllerResolveLocationViewEffectClosure3(update))
            }

            is UserLocationViewEvent.SetNewBearing -> {
                val update = createAttributesCameraPositionUpdate(
                    MapControllerResolveLocationViewEffectPositionUpdateClosure2(effect, this)
                )

                mapView.postOnMap(MapControllerResolveLocationViewEffectClosure4(update))
            }

            is UserLocationViewEvent.SetNewNavigationBearing -> {
                androidNavigationViewModel.hideResetCameraButton()
                // Gives null when there is no current navigation, no trace, or an empty trace; the
                // last cached location is passed as null unless it is a LocationState.Success.
                val position = androidNavigationViewModel.currentNavigation?.routeForNavigation?.trace?.let { trace ->
                    if (trace.isNotEmpty()) {
                        val position = (getLastCachedLocation() as? LocationState.Success)?.location?.toLatLngAlt()
                        TraceBearing.calculateTraceBearing(position, trace)
                    } else {
                        null
                    }
                }

                // Use the route segment's bearing only when it is close to the reported bearing
                val bearing = position?.let {
                    val angle = it.segmentAngle
                    if (angle != null) {
                        // Example: reported 100 and segment 130 differ by 30, so 130 is used;
                        // reported 100 and segment 200 differ by 100, so 100 is kept.
                        if (abs(effect.bearing - angle) < 60.0) {
                            angle
                        } else {
                            effect.bearing
                        }
                    } else {
                        effect.bearing
                    }
                } ?: effect.bearing

                // Snaps the camera target to the point on the route segment when one was computed,
                // otherwise uses the reported position.
                val moveToPoint = position?.positionOnSegment ?: effect.position

                val zoom = if (trackingZoom) cameraZoom else null
                val configuration = context.resources.configuration
                // Example: screenHeightDp 800 gives 533.33, passed as 533; in landscape a
                // screenWidthDp of 900 gives a horizontal value of 600, while portrait always uses
                // 0.
                val verticalPadding = configuration.screenHeightDp * (2.0 / 3.0)
                val horizontalPadding = if (context.isLandscape) {
                    (configuration.screenWidthDp * (2.0 / 3.0)).toInt()
                } else {
                    0
                }

                // Built from positional arguments, including the chosen bearing, a one-second
                // duration and the two padding values computed above.
                val update = CameraPositionUpdate.ToPointZoom(
                    moveToPoint,
                    zoom,
                    true,
                    60.0,
                    bearing,
                    false,
                    1.seconds,
                    horizontalPadding,
                    verticalPadding.toInt()
                )

                mapView.postOnMap { mapEngine ->
                    val zoom = mapEngine.cameraPosition.zoom.toInt()
                    // Same truncated-zoom check as in ShowUserPosition, made against the camera
                    // position before this update.
                    if (zoom == cameraZoom.toInt() || zoom == cameraZoom.toInt() - 1) {
                        trackingZoom = false
                    }

                    // In navigation the marker comes from mapboxView, whereas ShowUserPosition
                    // shows the marker through the map engine.
                    mapboxView.showUserNavigationMarker()
                    mapEngine.updateCamera(update)
                }
            }
        }
    }

    /**
     * Lets the next follow or navigation event force cameraZoom again.
     */
    fun resetNavigatingZoom() {
        trackingZoom = true
    }

    /**
     * Goes through the same view-model call as a user pan, without showing the reset button.
     */
    fun stopFollowing() {
        userLocationViewModel.onUserMovedMap()
    }

    /**
     * Sets the button's state and rotation from the view state; the text button is hidden for IDLE
     * and FOLLOW_ROTATION and is left as it is for every other state, since nothing here shows it.
     */
    internal fun renderLocationViewState(
        userLocationViewState: UserLocationViewState,
        mapButton: UserLocationButton,
        mapButtonText: MaterialButton
    ) {
        val rotation = userLocationViewState.rotation

        mapButton.setState(userLocationViewState.buttonStateUser)
        mapButton.rotation = rotation.toFloat()

        when (userLocationViewState.buttonStateUser) {
            UserLocationButtonState.IDLE -> {
                mapButtonText.hideView()
            }

            UserLocationButtonState.FOLLOW_ROTATION -> {
                mapButtonText.hideView()
            }

            else -> {}
        }
    }
}

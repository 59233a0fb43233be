/*
 * Keeps the map camera, the user-location button and an optional compass button in step with a
 * user-location view model. prepareMapButton does the wiring: it collects the view model's states
 * and events through flows tied to the lifecycle, sends button clicks to the view model, and adds
 * move and rotate gesture listeners on the two map views. resolveLocationViewEffect turns each
 * event into a camera update that it posts to the map. The field currentTilt carries the tilt from
 * one event to the next, and trackingZoom keeps forcing cameraZoom until the camera gets close to
 * it; resetNavigatingZoom turns that forcing back on.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.library.androidUtilsLibrary.isLandscape
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.mapButtonsLibrary.compass.CompassButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEvent
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEvent.LocationDisabled
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEvent.MoveToPoint
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEvent.NoLocationFound
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEvent.NoPermission
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEvent.ResetCamera
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEvent.SetNewBearing
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEvent.SetNewNavigationBearing
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEvent.ShowUserPosition
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewState
import pl.norririo.library.navigationEngine.math.traceBearing.TraceBearing
import pl.norririo.library.navigationViewLibrary.AndroidNavigationViewModel
import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.viewUtilsLibrary.fadeIn
import pl.norririo.library.viewUtilsLibrary.fadeOut
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.toast
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.cameraUpdate.createAttributesCameraPositionUpdate
import pl.norririo.mapEngine.cameraUpdate.createPointCameraPositionUpdate
import pl.norririo.mapEngine.engine.MapEngine
import pl.norririo.mapEngine.engine.addOnMoveGestureListener
import pl.norririo.mapboxEngine.MapboxView

/**
 * Implements LifecycleOwner by exposing the passed-in lifecycle, so lifecycleScope and
 * flowWithLifecycle below follow that lifecycle and not one of their own.
 */
class NavigationMapController(
    private val context: Context,
    override val lifecycle: Lifecycle,
    internal val mapboxView: MapboxView,
    private val mapView: AndroidMapView,
    internal val userLocationViewModel: UserLocationViewModel,
    internal val permissions: SuspendPermissions,
    internal val androidNavigationViewModel: AndroidNavigationViewModel,
    internal val mapButtonEffect: ((UserLocationViewEvent) -> Unit)? = null
) : LifecycleOwner {
    /**
     * Kept from prepareMapButton so that setNewBearingOnCompass can rotate and show the compass;
     * while it is null, the compass updates do nothing.
     */
    private var compassButton: CompassButton? = null

    /**
     * The last tilt applied: 0 after ShowUserPosition or ResetCamera, 60 after either bearing
     * event. MoveToPoint reuses it, so moving to a point keeps the current mode's tilt.
     */
    internal var currentTilt = 0.0

    /**
     * While true, ShowUserPosition and SetNewNavigationBearing ask for cameraZoom. Once the
     * engine's zoom is within one whole level of it, they pass null instead.
     */
    private var trackingZoom = true
    /**
     * Compared in truncated integer form, so zoom levels from 17.0 up to just under 19.0 count as
     * reached.
     */
    internal val cameraZoom = 18.0

    /**
     * Each call starts two more collectors and adds two more gesture listeners, so calling it
     * again on the same controller doubles the handling.
     */
    fun prepareMapButton(
        navigationMapButton: UserLocationButton,
        mapButtonText: MaterialButton,
        compassButton: CompassButton? = null
    ) {
        mapboxView.postOnMap(NavigationMapControllerPrepareMapButtonClosure)
        this.compassButton = compassButton

        // flowWithLifecycle collects only while the lifecycle is at least STARTED. It cancels
        // collection below that state and starts it again on return.
        lifecycleScope.launch {
            userLocationViewModel.stateData
                .flowWithLifecycle(lifecycle)
                .collect(
                    NavigationMapControllerPrepareMapButtonClosure2x1(
                        this@NavigationMapController,
                        navigationMapButton,
                        mapButtonText
                    )
                )
        }

        // A click only reaches the view model; the visible result comes back through the state and
        // event collectors.
        navigationMapButton.onClick {
            userLocationViewModel.onUserLocationNavigationButtonClicked()
        }

        // The move-gesture listener is added on mapView's engine, while the rotate listener below
        // goes on mapboxView's engine.
        mapView.postOnMap { engine ->
            engine.addOnMoveGestureListener(
                NavigationMapControllerPrepareMapButtonClosure4x1(this@NavigationMapController, engine)
            )
        }

        lifecycleScope.launch {
            userLocationViewModel.viewEvent
                .flowWithLifecycle(lifecycle)
                .collect(NavigationMapControllerPrepareMapButtonClosure5x1(this@NavigationMapController))
        }

        mapboxView.postOnMap { engine ->
            engine.addOnRotateGestureListener(
                NavigationMapControllerPrepareMapButtonClosure6x1(this@NavigationMapController, engine)
            )
        }

        // Resets the view model, animates the compass back to north and fades it out with makeGone
        // = false.
        compassButton?.onClick {
            userLocationViewModel.resetToDefaultState()
            compassButton.animate().rotation(0f).start()
            compassButton.fadeOut(makeGone = false)
        }
    }

    /**
     * Dispatches on the event type. Camera changes are posted to the map engine, and several of
     * them are then run through launchWhenCreated.
     */
    internal fun resolveLocationViewEffect(effect: UserLocationViewEvent) {
        when (effect) {
            is ShowUserPosition -> {
                androidNavigationViewModel.hideResetCameraButton()
                mapView.postOnMap { engine ->
                    val zoom = if (trackingZoom) cameraZoom else null
                    // Tilt resets to flat here, so a later MoveToPoint also stays flat.
                    currentTilt = 0.0
                    val update = createPointCameraPositionUpdate(
                        latLngAlt = effect.position,
                        NavigationMapControllerResolveLocationViewEffectPositionUpdateClosure1x1(
                            this@NavigationMapController,
                            zoom
                        )
                    )
                    // Once the camera has reached the tracking zoom level, stop forcing it
                    val currentZoom = engine.cameraPosition.zoom.toInt()
                    // The zoom is read before this update is applied, so the update built above
                    // still carries zoom 18. Only later events drop it. Example: an engine zoom of
                    // 17.6 truncates to 17, which equals 18 − 1, so tracking stops; at 16.9 it
                    // truncates to 16 and tracking stays on.
                    if (currentZoom == cameraZoom.toInt() || currentZoom == cameraZoom.toInt() - 1)
                        trackingZoom = false
                    lifecycleScope.launchWhenCreated(
                        NavigationMapControllerResolveLocationViewEffectClosure1x1(
                            this@NavigationMapController,
                            engine,
                            update
                        )
                    )
                }
            }
            // All three failure events only show a toast with a translated message; the camera is
            // left alone.
            NoLocationFound -> context.getString(R.string.the_location_not_found).let { context.toast(it) }
            LocationDisabled -> context.getString(R.string.location_disabled).let { context.toast(it) }
            NoPermission -> context.getString(R.string.location_permission_denied).let { context.toast(it) }
            is ResetCamera -> {
                currentTilt = 0.0
                // Sets only bearing, tilt and animation, so the camera returns to north, flat,
                // over its current target.
                val update = createAttributesCameraPositionUpdate {
                    bearing = 0.0
                    tilt = currentTilt
                    animate = true
                }
                mapView.postOnMap { engine ->
                    lifecycleScope.launchWhenCreated(
                        NavigationMapControllerResolveLocationViewEffectClosure2x1(
                            this@NavigationMapController,
                            engine,
                            update
                        )
                    )
                }
            }
            is MoveToPoint -> {
                // Gives no zoom, and it is posted straight to the map without launchWhenCreated.
                val update = createPointCameraPositionUpdate(effect.position) {
                    tilt = currentTilt
                    animate = true
                }
                mapView.postOnMap(NavigationMapControllerResolveLocationViewEffectClosure3(update))
            }
            is SetNewBearing -> {
                // Set before the update is built, because the builder closure is handed the
                // controller itself.
                currentTilt = 60.0
                val update = createAttributesCameraPositionUpdate(
                    NavigationMapControllerResolveLocationViewEffectPositionUpdateClosure2(effect, this)
                )
                mapView.postOnMap { engine ->
                    lifecycleScope.launchWhenCreated(
                        NavigationMapControllerResolveLocationViewEffectClosure4x1(
                            this@NavigationMapController,
                            engine,
                            update
                        )
                    )
                }
            }
            is SetNewNavigationBearing -> {
                androidNavigationViewModel.hideResetCameraButton()
                // Null when there is no current navigation or it has no route; the reported
                // position and bearing are then used as they are.
                val trace = androidNavigationViewModel.currentNavigation
                    ?.routeForNavigation
                    ?.trace

                val position = if (trace != null && trace.isNotEmpty()) {
                    val lastCachedLocation = getLastCachedLocation()
                    // If the last cached location is not a Success, calculateTraceBearing is still
                    // called, with a null user position.
                    val userPosition = if (lastCachedLocation is LocationState.Success)
                        lastCachedLocation.location.toLatLngAlt()
                    else null
                    TraceBearing.calculateTraceBearing(userPosition, trace)
                } else null

                // Prefer the trace segment angle when it is close to the reported bearing
                val traceAngle = position?.segmentAngle
                val correctAngle = traceAngle?.let {
                    // Example: reported bearing 90 and segment angle 120 differ by 30, so 120 is
                    // used. Bearings 10 and 350 differ by 340, so the reported 10 is kept.
                    if (abs(effect.bearing - traceAngle) < 60) traceAngle
                    else effect.bearing
                } ?: effect.bearing
                val correctPosition = position?.positionOnSegment ?: effect.position

                val zoom = if (trackingZoom) cameraZoom else null

                val configuration = context.resources.configuration
                // Two thirds of the screen height becomes the top padding, for example 900 dp
                // gives 600. This places the followed point low on the screen.
                val height = configuration.screenHeightDp * (2 / 3.0)
                // The left padding applies only in landscape, for example a width of 1200 gives
                // 800; in portrait it is 0.
                val width = if (context.isLandscape) (configuration.screenWidthDp * (2 / 3.0)).toInt() else 0

                currentTilt = 60.0
                // A one-second animated move with tilt 60, and zooming out is allowed.
                val update = CameraPositionUpdate.ToPointZoom(
                    latLng = correctPosition,
                    zoom = zoom,
                    animate = true, tilt = currentTilt, bearing = correctAngle, dontZoomOut = false,
                    duration = 1.toDuration(DurationUnit.SECONDS),
                    paddingLeft = width,
                    paddingTop = height.toInt()
                )
                mapView.postOnMap { engine ->
                    val currentZoom = engine.cameraPosition.zoom.toInt()
                    // As in ShowUserPosition, the zoom check is made when the block runs on the
                    // map, before this update moves the camera.
                    if (currentZoom == cameraZoom.toInt() || currentZoom == cameraZoom.toInt() - 1) trackingZoom = false

                    // Shows the navigation marker on mapboxView while navigating, and the plain
                    // location marker otherwise. The camera update then runs directly on the map,
                    // not through launchWhenCreated.
                    if (androidNavigationViewModel.isNavigating) mapboxView.showUserNavigationMarker()
                    else engine.showUserLocationMarker()

                    engine.updateCamera(update)
                }
            }
        }
    }

    /**
     * Turns zoom forcing back on, so the next position or navigation-bearing event asks for
     * cameraZoom again.
     */
    fun resetNavigatingZoom() { trackingZoom = true }

    fun stopFollowing() = userLocationViewModel.onUserMovedMap()

    internal fun onRotationChanged(engine: MapEngine<*>) {
        // Turns the map rotation into an opposite turn of the compass. A bearing of 30 gives 330,
        // and a bearing of 0 gives 360, a full turn that looks the same as 0.
        val rotation = 360f - engine.cameraPosition.bearing.toFloat()
        setNewBearingOnCompass(rotation)
    }

    private fun setNewBearingOnCompass(bearing: Float) {
        compassButton?.rotation = bearing
        // CompassBearing decides whether the compass is shown; when hidden, it fades out with
        // makeGone = false.
        if (CompassBearing(bearing).shouldShowButton) compassButton?.fadeIn()
        else compassButton?.fadeOut(makeGone = false)
    }

    internal fun renderLocationViewState(
        userLocationViewState: UserLocationViewState,
        mapButton: UserLocationButton,
        mapButtonText: MaterialButton
    ) {
        val rotation = userLocationViewState.rotation
        val state = userLocationViewState.buttonStateUser
        // The rotation from the state is applied to the button itself. The text button fades out
        // only in IDLE and FOLLOW_ROTATION; every other state leaves it as it is.
        mapButton.setState(state)
        mapButton.rotation = rotation.toFloat()
        when (state) {
            UserLocationButtonState.IDLE -> mapButtonText.fadeOut()
            UserLocationButtonState.FOLLOW_ROTATION -> mapButtonText.fadeOut()
            else -> Unit
        }
    }


}

/*
 * Drives a map's user-location button through four modes (idle, follow location, follow rotation
 * and follow navigation), and starts or stops location, navigation and compass observation to
 * match. Each public handler launches a coroutine in viewModelScope. It stops every observer,
 * picks the next mode from the current one and enters it. Entering a mode sets userLocationState
 * and emits a fresh view state on stateData, while camera resets go out as one-off events on
 * viewEvent. Dragging the map remembers the active mode so the next button press while idle can
 * restore it.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.DeviceOrientation
import com.google.android.gms.location.DeviceOrientationListener
import com.google.android.gms.location.LocationRequest
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.mapButtonsLibrary.compass.CompassOrientationProvider
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState.FOLLOW_LOCATION
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState.FOLLOW_NAVIGATION
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState.FOLLOW_ROTATION
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState.IDLE
import pl.norririo.traseo.core.architecture.EventFlow

@Suppress("TooManyFunctions")
class UserLocationViewModel(
    application: Application,
    permissions: SuspendPermissions,
    private val locationRequest: LocationRequest
) : ViewModel(), DeviceOrientationListener {
    /**
     * The mode every transition branches on; only the follow functions and setIdle change it, and
     * each of them then calls postCurrentState.
     */
    var userLocationState: UserLocationButtonState = IDLE
        private set
    private val mutableStateData = MutableStateFlow(UserLocationViewState())
    val stateData: StateFlow<UserLocationViewState> = mutableStateData
    internal val mutableViewEvent = EventFlow<UserLocationViewEvent>()
    val viewEvent: Flow<UserLocationViewEvent> = mutableViewEvent.asFlow()
    /**
     * Mode that was active before the user moved the map; it is set only for non-idle modes and is
     * read and cleared by onUserLocationButtonClicked when idle.
     */
    private var cachedUserLocationState: UserLocationButtonState? = null
    /**
     * Passing setIdle lets the location controller switch the view model back to idle on its own.
     */
    private val followLocationController = FollowLocationController(
        locationViewEvent = mutableViewEvent,
        permissions = permissions,
        idleTrigger = ::setIdle,
        coroutineScope = viewModelScope
    )
    private val followNavigationController = FollowNavigationController(
        locationViewEvent = mutableViewEvent,
        permissions = permissions,
        coroutineScope = viewModelScope
    )
    private val compassOrientationProvider = CompassOrientationProvider(application)
    internal val minBearingAngle = 0.5
    internal val timeInterval = 25.toDuration(DurationUnit.MILLISECONDS)
    internal var cachedBearing = 0.0
    internal var cachedTime: Instant = Clock.System.now()



    /**
     * Forces a given mode instead of cycling; with resetCamera false, IDLE is entered without
     * emitting a ResetCamera event.
     */
    fun setButtonState(state: UserLocationButtonState, resetCamera: Boolean = true) = viewModelScope.launch {
        stopFollowLocation()
        stopFollowRotation()
        stopFollowNavigation()
        when (state) {
            IDLE -> {
                if (resetCamera) {
                    resetMapCameraPosition()
                }
                setIdle()
            }
            FOLLOW_LOCATION -> followUserLocation()
            FOLLOW_ROTATION -> {
                stopFollowLocation()
                stopFollowNavigation()
                followUserRotation()
            }
            FOLLOW_NAVIGATION -> {
                stopFollowLocation()
                stopFollowRotation()
                followUserNavigation()
            }
        }
    }

    /**
     * Goes idle without the reset inside setButtonState, then emits exactly one ResetCamera event
     * of its own.
     */
    fun resetToDefaultState() {
        setButtonState(state = IDLE, resetCamera = false)
        resetMapCameraPosition()
    }

    /**
     * Cycles IDLE to the cached mode or FOLLOW_LOCATION, then FOLLOW_LOCATION to FOLLOW_ROTATION,
     * then FOLLOW_ROTATION to FOLLOW_NAVIGATION, then FOLLOW_NAVIGATION to IDLE with a camera
     * reset. With enableFollowUserNavigation false, FOLLOW_ROTATION goes straight to IDLE instead.
     */
    fun onUserLocationButtonClicked(
        enableFollowUserNavigation: Boolean = true
    ) = viewModelScope.launch {
        stopFollowLocation()
        stopFollowRotation()
        stopFollowNavigation()
        when (userLocationState) {
            IDLE -> {
                // A cached mode is used only once, e.g. after dragging during FOLLOW_ROTATION the
                // next press resumes rotation, and the press after that moves on to navigation.
                cachedUserLocationState?.let {
                    when (it) {
                        IDLE -> followUserLocation()
                        FOLLOW_LOCATION -> followUserLocation()
                        FOLLOW_ROTATION -> followUserRotation()
                        FOLLOW_NAVIGATION -> followUserNavigation()
                    }
                    cachedUserLocationState = null
                } ?: run {
                    followUserLocation()
                }
            }
            FOLLOW_LOCATION -> {
                followUserRotation()
            }
            FOLLOW_ROTATION -> {
                if (enableFollowUserNavigation) {
                    followUserNavigation()
                } else {
                    resetMapCameraPosition()
                    setIdle()
                }
            }
            FOLLOW_NAVIGATION -> {
                resetMapCameraPosition()
                setIdle()
            }
        }
    }

    /**
     * Any non-navigation mode jumps to navigation, while navigation resets the camera and falls
     * back to plain location following.
     */
    fun onUserLocationNavigationButtonClicked() = viewModelScope.launch {
        stopFollowLocation()
        stopFollowRotation()
        stopFollowNavigation()
        when (userLocationState) {
            IDLE -> {
                followUserNavigation()
            }
            FOLLOW_LOCATION -> {
                followUserNavigation()

            }
            FOLLOW_ROTATION ->  {
                followUserNavigation()

            }
            FOLLOW_NAVIGATION ->  {
                resetMapCameraPosition()
                followUserLocation()
            }
        }
    }

    /**
     * Two-state toggle: idle starts location following, and any follow mode resets the camera and
     * goes idle.
     */
    fun onSimpleUserLocationButtonClicked() = viewModelScope.launch {
        stopFollowLocation()
        stopFollowRotation()
        stopFollowNavigation()
        when (userLocationState) {
            IDLE -> followUserLocation()
            FOLLOW_LOCATION -> {
                resetMapCameraPosition()
                setIdle()
            }

            FOLLOW_ROTATION -> {
                resetMapCameraPosition()
                setIdle()
            }
            FOLLOW_NAVIGATION -> {
                resetMapCameraPosition()
                setIdle()
            }
        }
    }

    /**
     * Only non-idle modes are cached, so repeated drags while idle keep the mode that was cached
     * first.
     */
    fun onUserMovedMap() = viewModelScope.launch {
        userLocationState.let {
            if (it != IDLE) {
                cachedUserLocationState = it
            }
        }
        setIdle()
    }

    /**
     * Rotation mode runs the location controller and the compass together, with this view model
     * receiving compass updates as the DeviceOrientationListener.
     */
    private suspend fun followUserRotation() {
        userLocationState = FOLLOW_ROTATION
        postCurrentState()
        followLocationController.observeUserLocation(request = locationRequest)
        compassOrientationProvider.observeUserRotation(this)
    }

    /**
     * Navigation mode uses only the navigation controller, not the compass or the location
     * controller.
     */
    private suspend fun followUserNavigation() {
        userLocationState = FOLLOW_NAVIGATION
        postCurrentState()
        followNavigationController.observeUserLocation(locationRequest)
    }

    /**
     * Stops every observer itself because the location controller can call it through idleTrigger,
     * outside the button handlers that already stop them.
     */
    private suspend fun setIdle() {
        stopFollowLocation()
        stopFollowRotation()
        stopFollowNavigation()
        userLocationState = IDLE
        postCurrentState()
    }

    /**
     * Launched separately, so the caller does not suspend while the event is emitted.
     */
    private fun resetMapCameraPosition() = viewModelScope.launch {
        mutableViewEvent.emitEvent(event = UserLocationViewEvent.ResetCamera)
    }

    private suspend fun followUserLocation() {
        userLocationState = FOLLOW_LOCATION
        postCurrentState()
        followLocationController.observeUserLocation(locationRequest)
    }

    /**
     * Builds a new state holding only the button mode, so any other fields of
     * UserLocationViewState take their defaults.
     */
    internal suspend fun postCurrentState() {
        mutableStateData.emit(value = UserLocationViewState(buttonStateUser = userLocationState))
    }


    /**
     * Releases the compass and both controllers when the view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        stopFollowRotation()
        stopFollowLocation()
        stopFollowNavigation()
    }

    /**
     * Also stops the location controller, because followUserRotation starts it alongside the
     * compass.
     */
    private fun stopFollowRotation() {
        compassOrientationProvider.stop()
        followLocationController.stop()
    }

    private fun stopFollowLocation() {
        followLocationController.stop()
    }

    private fun stopFollowNavigation() {
        followNavigationController.stop()
    }

    /**
     * Each orientation update gets its own coroutine, which runs the closure with that orientation
     * and this view model.
     */
    override fun onDeviceOrientationChanged(orientation: DeviceOrientation) {
        viewModelScope.launch(block = UserLocationViewModelOnDeviceOrientationChangedClosure(orientation, this))
    }
}

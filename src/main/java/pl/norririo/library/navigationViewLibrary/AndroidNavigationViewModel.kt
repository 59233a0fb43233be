/*
 * Connects a shared navigation view model to an Android screen: it passes location updates into
 * the engine, exposes the engine's state and events, and sends one-shot UI events for camera
 * moves, popups and timed info texts. start must run first, because it stores the route, the
 * configuration and the view options that reverseRoute and the popup timing later read. Once
 * notification permission is granted, start sets the engine's Navigation, marks navigating as
 * true, initialises the camera and begins high-accuracy location observation. clearNavigation and
 * closeService undo this: they stop the controller service, cancel the location job, clear the
 * engine and emit false on the navigating flow.
 */
package pl.norririo.library.navigationViewLibrary

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import pl.norririo.library.coroutineLocation.provider.observeLocationWithPreLoad
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.location.state.LocationState
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.navigationEngine.Navigation
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.model.RouteForNavigation
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute
import pl.norririo.library.navigationEngine.viewModel.NavigationViewModel
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewEvent
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewState
import pl.norririo.library.navigationViewLibrary.preferences.UserNavigationPreferences
import pl.norririo.library.navigationViewLibrary.route.generateNavigationInstructions
import pl.norririo.library.navigationViewLibrary.service.controller.NavigationController
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters
import pl.norririo.traseo.core.architecture.EventFlow
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Every launch here is called without an explicit scope, so it runs in the scope that
 * BaseCoroutineViewModel supplies. The session fields below stay null or at their defaults until
 * start runs.
 */
open class AndroidNavigationViewModel(
    private val navigationViewModel: NavigationViewModel,
    internal val navigationController: NavigationController,
    private val permission: SuspendPermissions,
    private val userNavigationPreferences: UserNavigationPreferences
) : BaseCoroutineViewModel() {
    /**
     * Each job holds the show, wait and hide sequence for one kind of info text. Cancelling it on
     * the next change stops an older 5-second timer from hiding a newer text early.
     */
    private var cameraInfoJob: Job? = null
    private var soundInfoJob: Job? = null

    /**
     * The result depends on the attractionClickPolicy that start sets. The default,
     * MoveToAttractionList, only switches the panel, and any other policy value is ignored.
     */
    fun onAttractionClick(attractionOnRoute: AttractionOnRoute) {
        when (attractionClickPolicy) {
            AttractionClickPolicy.MoveToAttractionList -> {
                changeNavigationPanel(NavigationPanelState.ATTRACTIONS)
            }

            AttractionClickPolicy.OpenDetail -> {
                launch {
                    mutableAndroidViewEvent.emitEvent(AndroidNavigationEvent.OpenAttractionDetail(attractionOnRoute))
                }
            }

            else -> Unit
        }
    }

    /**
     * The panel change goes through mutableResultFlow and reaches the screen only through the
     * first collector started in init.
     */
    fun changeNavigationPanel(panel: NavigationPanelState) {
        launch {
            mutableResultFlow.emit(AndroidNavigationViewResult.ButtonSelected(panel))
        }
    }

    fun enableVoice() {
        changeVoice(true)
    }

    fun disableVoice() {
        changeVoice(false)
    }

    /**
     * These steps run in order inside one coroutine: the preference is saved first, then the
     * result is emitted, then the info text is shown.
     */
    private fun changeVoice(isEnabled: Boolean) {
        launch {
            userNavigationPreferences.changeSoundSettings(isEnabled)
            mutableResultFlow.emit(AndroidNavigationViewResult.VoiceEnabledChange(isEnabled))
            showSoundInfo(isEnabled)
        }
    }

    /**
     * Suppose voice is turned off and then on again two seconds later. The first job is cancelled
     * during its delay, so HideSoundInfoText is emitted only once, five seconds after the second
     * change.
     */
    private fun showSoundInfo(soundEnabled: Boolean) {
        soundInfoJob?.cancel()
        soundInfoJob = launch {
            mutableAndroidViewEvent.emitEvent(AndroidNavigationEvent.ShowSoundInfoText(soundEnabled))
            delay(5000)
            mutableAndroidViewEvent.emitEvent(AndroidNavigationEvent.HideSoundInfoText)
        }
    }

    fun showCloseDialog() {
        launch {
            mutableAndroidViewEvent.emitEvent(AndroidNavigationEvent.ShowExitDialog)
        }
    }


    /**
     * The initial voice flag is read from the stored preference only once, at construction.
     */
    internal val mutableStateFlow = MutableStateFlow(
        AndroidNavigationViewState(
            isVoiceEnabled = userNavigationPreferences.isSoundEnabled
        )
    )
    val androidStateFlow: StateFlow<AndroidNavigationViewState> = mutableStateFlow

    /**
     * The initial value comes from the engine. After that, only start (true) and
     * closeNavigationModel (false) write to it, so it can differ from the live isNavigating getter
     * below.
     */
    protected val mutableIsNavigatingFlow = MutableStateFlow(navigationViewModel.isNavigating())
    val isNavigatingFlow: StateFlow<Boolean> = mutableIsNavigatingFlow

    /**
     * This flow has no replay and no buffer, so emit suspends until the collector started in init
     * has received the value.
     */
    protected val mutableResultFlow = MutableSharedFlow<AndroidNavigationViewResult>()

    internal val mutableAndroidViewEvent = EventFlow<AndroidNavigationEvent>()
    val androidViewEvent = mutableAndroidViewEvent.asFlow()

    val isNavigating: Boolean get() = navigationViewModel.isNavigating()

    val stateFlow: StateFlow<NavigationViewState> get() = navigationViewModel.stateFlow

    /**
     * Each read wraps the engine's current eventFlow again, passing it together with this instance
     * to AndroidNavigationViewModelSpecialInlinedFilterClosure.
     */
    val eventFlow: Flow<NavigationViewEvent>
        get() = AndroidNavigationViewModelSpecialInlinedFilterClosure(navigationViewModel.eventFlow, this)

    /**
     * saveCameraState stores only FOLLOW_LOCATION or FOLLOW_NAVIGATION in
     * navigationLocationButtonState, so a camera reset returns to the last follow mode.
     * anyLocationButtonState stores the last state of any kind, so that changes can be detected.
     */
    private var navigationLocationButtonState: UserLocationButtonState? = null
    private var anyLocationButtonState: UserLocationButtonState? = null
    private var routeForNavigation: RouteForNavigation? = null
    /**
     * start overwrites this value, and hidePopupAfterTimeout reads it.
     */
    var arrivedAtAttractionsDelay: Duration = 8.seconds
    private var attractionClickPolicy: AttractionClickPolicy = AttractionClickPolicy.MoveToAttractionList
    private var navigationConfiguration: NavigationConfiguration? = null

    val showSeeMore: Boolean
        get() = attractionClickPolicy == AttractionClickPolicy.OpenDetail

    var canRouteBeReversed = false

    /**
     * This stays "pl" until start replaces it with the locale's language tag, for example "en-US".
     */
    var localeTag = "pl"
        private set

    /**
     * Three collectors start at construction and run for the whole life of the scope. Results pass
     * through AndroidNavigationViewModelInvokeSuspendInlinedMapNotNullClosure1x1 into
     * AndroidNavigationViewModelClosure1x2, engine state goes to
     * AndroidNavigationViewModelClosure2x1, and the controller's close results go to
     * AndroidNavigationViewModelClosure3x1.
     */
    init {
        launch {
            AndroidNavigationViewModelInvokeSuspendInlinedMapNotNullClosure1x1(mutableResultFlow)
                .collect(AndroidNavigationViewModelClosure1x2(this@AndroidNavigationViewModel))
        }

        launch {
            navigationViewModel
                .stateFlow
                .collect(AndroidNavigationViewModelClosure2x1(this@AndroidNavigationViewModel))
        }

        launch {
            navigationController
                .closeNavigationResult
                .collect(AndroidNavigationViewModelClosure3x1(this@AndroidNavigationViewModel))
        }
    }

    val currentNavigation get() = navigationViewModel.currentNavigation
    /**
     * Falls back to 50 meters when there is no navigation, no configuration, or no off-route
     * limit.
     */
    val outOfRouteDistance: Distance
        get() =
            navigationViewModel.currentNavigation?.configuration?.onOffRouteConfiguration?.outOfRouteLimit
                ?: 50.meters

    private var navigationJob: Job? = null

    val route: RouteForNavigation? get() = routeForNavigation

    fun setFocused() {
        navigationViewModel.isApplicationFocused = true
    }

    fun setUnfocused() {
        navigationViewModel.isApplicationFocused = false
    }

    suspend fun hasLocationPermission(): Boolean {
        return permission.hasPermissionLocation()
    }

    /**
     * The engine receives the location synchronously, before the coroutine from
     * AndroidNavigationViewModelNewLocationClosure is even launched.
     */
    fun newLocation(locationState: LocationState) {
        navigationViewModel.newLocationState(locationState)
        launch(block = AndroidNavigationViewModelNewLocationClosure(locationState, this))
    }

    fun moveToPosition(position: LatLngAlt) {
        launch {
            mutableAndroidViewEvent.emitEvent(AndroidNavigationEvent.MoveToPosition(position))
        }
    }

    /**
     * Returns without doing anything until start has supplied both a configuration and a route.
     * The instructions are regenerated from the reversed trace with the same configuration, and
     * the stored route is replaced, so repeated calls alternate the direction.
     */
    fun reverseRoute() {
        val configuration = navigationConfiguration ?: return
        val route = routeForNavigation ?: return
        val reversedRoute = route.trace.reversed()
        val newRoute = route.copy(
            trace = reversedRoute,
            instructions = reversedRoute.generateNavigationInstructions(
                configuration
            )
        )
        routeForNavigation = newRoute
        navigationViewModel.setNavigation(Navigation(newRoute, configuration, Clock.System))
    }

    /**
     * All fields are assigned before the first suspension, so they are set even if the permission
     * request that follows is denied.
     */
    fun start(
        routeForNavigation: RouteForNavigation,
        canRouteBeReversed: Boolean,
        navigationConfiguration: NavigationConfiguration,
        locale: Locale,
        navigationViewConfiguration: NavigationViewConfiguration = NavigationViewConfiguration()
    ) {
        localeTag = locale.toLanguageTag()
        this.routeForNavigation = routeForNavigation
        this.canRouteBeReversed = canRouteBeReversed
        this.navigationConfiguration = navigationConfiguration
        this.arrivedAtAttractionsDelay = navigationViewConfiguration.arrivedAtAttractionsDelay
        this.attractionClickPolicy = navigationViewConfiguration.attractionClickPolicy

        launch {
            // If notifications are refused, the coroutine from
            // AndroidNavigationViewModelStartClosure1x2 is launched and no Navigation is set.
            val isNotificationGranted = permission.requestNotifications()
            if (!isNotificationGranted) {
                launch(block = AndroidNavigationViewModelStartClosure1x2(this@AndroidNavigationViewModel))
            } else {
                navigationViewModel.setNavigation(
                    Navigation(
                        routeForNavigation,
                        navigationConfiguration,
                        Clock.System
                    )
                )
                // The engine's navigation is set before the navigating flag turns true. The camera
                // event carries the stored preference for following the navigation camera.
                mutableIsNavigatingFlow.emit(true)
                mutableAndroidViewEvent.emitEvent(
                    AndroidNavigationEvent.InitNavigationCamera(
                        userNavigationPreferences.isFollowNavigationCameraEnabled
                    )
                )

                // Asks for high accuracy with a 2000 ms interval.
                // setWaitForAccurateLocation(false) means the first updates are not held back
                // while waiting for a precise fix.
                val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 2000)
                    .setWaitForAccurateLocation(false)
                    .build()

                // The returned Job is kept so that closeNavigationModel can stop the location
                // updates.
                navigationJob = observeLocationWithPreLoad(
                    request,
                    permission,
                    30.seconds,
                    AndroidNavigationViewModelStartClosure1x1(this@AndroidNavigationViewModel)
                )
            }
        }
    }

    // Converts the platform location state into the multiplatform one
    internal fun pl.norririo.library.coroutineLocation.state.LocationState.mapToMultiplatform(): LocationState {
        // LocationDisabled and NoLocation both map to NoLocation, so the engine cannot tell them
        // apart. This when has no else, so it must cover every case of the platform type.
        return when (this) {
            is pl.norririo.library.coroutineLocation.state.LocationState.Success -> LocationState.Success(
                AndroidLocationMapper.map(
                    location
                )
            )

            pl.norririo.library.coroutineLocation.state.LocationState.LocationDisabled -> LocationState.NoLocation
            pl.norririo.library.coroutineLocation.state.LocationState.NoLocation -> LocationState.NoLocation

            pl.norririo.library.coroutineLocation.state.LocationState.NoPermission -> LocationState.NoPermission
        }
    }

    /**
     * With the default delay, 8 seconds becomes 8000 ms before the hide event is sent. Later calls
     * do not cancel earlier ones, so each call schedules its own hide.
     */
    fun hidePopupAfterTimeout() {
        launch {
            delay(arrivedAtAttractionsDelay.inWholeMilliseconds)
            closeAttractionPopup()
        }
    }

    fun closeAttractionPopup() {
        launch {
            mutableAndroidViewEvent.emitEvent(
                AndroidNavigationEvent.HidePlacePopup
            )
        }
    }

    /**
     * The trace is read from the engine state when the coroutine runs, and becomes an empty list
     * when there is no route.
     */
    fun showFullRoute() {
        showResetCameraButton()
        launch {
            val trace = stateFlow.value.routeForNavigation?.trace.orEmpty()
            mutableAndroidViewEvent.emitEvent(
                AndroidNavigationEvent.ShowFullRoute(
                    trace
                )
            )
        }
    }

    /**
     * Uses FOLLOW_NAVIGATION when saveCameraState has never recorded a follow mode.
     */
    fun resetNavigationCamera() {
        launch {
            mutableAndroidViewEvent.emitEvent(
                AndroidNavigationEvent.ResetNavigationCamera(
                    navigationLocationButtonState ?: UserLocationButtonState.FOLLOW_NAVIGATION
                )
            )
        }
    }

    fun showResetCameraButton() {
        launch {
            mutableAndroidViewEvent.emitEvent(AndroidNavigationEvent.ShowResetCameraButton)
        }
    }

    fun hideResetCameraButton() {
        launch {
            mutableAndroidViewEvent.emitEvent(AndroidNavigationEvent.HideResetCameraButton)
        }
    }

    /**
     * Because clearNavigation runs inside the coroutine, CloseNavigation is emitted only after the
     * service is stopped and the model is cleared.
     */
    fun closeService() {
        launch {
            clearNavigation()
            mutableAndroidViewEvent.emitEvent(AndroidNavigationEvent.CloseNavigation)
        }
    }

    fun clearNavigation() {
        navigationController.closeService()
        closeNavigationModel()
    }

    /**
     * The location job is cancelled before the engine is cleared, so no new location reaches a
     * cleared engine from that job. The false value is emitted in a launched coroutine, so
     * listeners see it after this call returns.
     */
    internal fun closeNavigationModel() {
        navigationJob?.cancel()
        navigationViewModel.clearNavigation()
        launch {
            mutableIsNavigatingFlow.emit(false)
        }
    }

    /**
     * Calls super first, then stops the controller service when the view model is discarded.
     */
    override fun onCleared() {
        super.onCleared()
        navigationController.closeService()
    }

    /**
     * Any state other than the two follow modes updates only anyLocationButtonState. The info text
     * appears only when the state differs from the previous one. For example, sending
     * FOLLOW_NAVIGATION twice shows the text once but saves the preference as true both times,
     * while FOLLOW_LOCATION saves false.
     */
    fun saveCameraState(userLocationButtonState: UserLocationButtonState) {
        if (
            userLocationButtonState == UserLocationButtonState.FOLLOW_LOCATION ||
            userLocationButtonState == UserLocationButtonState.FOLLOW_NAVIGATION
        ) {
            navigationLocationButtonState = userLocationButtonState
        }
        if (userLocationButtonState != anyLocationButtonState) {
            showCameraInfo(userLocationButtonState)
        }
        anyLocationButtonState = userLocationButtonState

        val isFollowNavigation = userLocationButtonState == UserLocationButtonState.FOLLOW_NAVIGATION
        userNavigationPreferences.changeIsFollowNavigationCamera(isFollowNavigation)
    }

    /**
     * Uses the same cancel-and-replace pattern as showSoundInfo, with its own job.
     */
    private fun showCameraInfo(cameraState: UserLocationButtonState) {
        cameraInfoJob?.cancel()
        cameraInfoJob = launch {
            mutableAndroidViewEvent.emitEvent(AndroidNavigationEvent.ShowCameraInfoText(cameraState))
            delay(5000)
            mutableAndroidViewEvent.emitEvent(AndroidNavigationEvent.HideCameraInfoText)
        }
    }

    /**
     * The reset button is shown because the camera moves away from the followed position.
     */
    fun moveCameraToAttraction(attractionOnRoute: AttractionOnRoute) {
        showResetCameraButton()
        launch {
            mutableAndroidViewEvent.emitEvent(
                AndroidNavigationEvent.MoveToAttraction(
                    attractionOnRoute
                )
            )
        }
    }

    /**
     * Uses a fixed 5000 ms delay. Nothing keeps the job, so this emission cannot be cancelled the
     * way the info texts can.
     */
    fun releaseTextToSpeechAfterDelay() {
        launch {
            delay(5000)
            mutableAndroidViewEvent.emitEvent(AndroidNavigationEvent.ReleaseTextToSpeech)
        }
    }
}

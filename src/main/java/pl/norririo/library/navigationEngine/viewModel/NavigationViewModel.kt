/*
 * Turns location states into navigation results and alerts for the view. setNavigation emits a
 * Started result and a waiting alert. Each successful location goes through the current Navigation
 * and yields a NewState result plus that navigation's alerts, and a periodic loop adds alerts from
 * checkAlerts. Every alert passes through one event flow and is mapped to view events using the
 * application focus flag.
 */
package pl.norririo.library.navigationEngine.viewModel

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pl.norririo.library.architecture.model.StateModel
import pl.norririo.library.location.model.Location
import pl.norririo.library.location.state.LocationState
import pl.norririo.library.navigationEngine.Navigation
import pl.norririo.library.navigationEngine.alert.NavigationAlert
import pl.norririo.library.navigationEngine.translations.NavigationEngineResources
import pl.norririo.library.navigationEngine.viewModel.eventCreator.NavigationEventCreator
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewEvent
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewResult
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewState
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.duration.toMultiplatformDuration
import pl.norririo.traseo.core.architecture.EventFlow

/**
 * [NavigationViewModel] receives [Location] states and sends navigation results and alerts.
 */
class NavigationViewModel(
    navigationEngineResources: NavigationEngineResources,
    timeBetweenAlertCheck: Duration = 0.5.toDuration(DurationUnit.SECONDS).toMultiplatformDuration(),
    defaultState: NavigationViewState = NavigationViewState.default
) : StateModel<NavigationViewState, NavigationViewResult, NavigationViewEvent>(defaultState) {

    /**
     * Null means no navigation; newLocation and the alert loop do nothing while it is null.
     */
    var currentNavigation: Navigation? = null
        private set

    /**
     * Whether any navigation is currently set.
     */
    fun isNavigating() = currentNavigation != null

    /**
     * Sets the navigation to follow.
     */
    fun setNavigation(navigation: Navigation): Job {
        // Started is sent before currentNavigation is assigned, so newLocation drops any location
        // processed before the assignment.
        return launch {
            sendResult(NavigationViewResult.Started(navigation.routeForNavigation))
            currentNavigation = navigation
            sendAlert(NavigationAlert.WaitingForLocation)
        }
    }

    /**
     * Passes a new location state to the current navigation.
     */
    fun newLocationState(locationState: LocationState): Job = launch {
        // Non-Success location states produce no result and no alert.
        if (locationState is LocationState.Success) {
            newLocation(locationState.location)
        }
    }

    /**
     * The alert loop reads this value on every pass, so changing it alters the next delay.
     */
    internal var checkingAlertsDurations = timeBetweenAlertCheck

    // Set once the navigation has started.
    internal var wasStarted = false
        private set

    /**
     * Setting the flag means NavigationStarted is sent once per navigation, until clearNavigation
     * resets it.
     */
    internal suspend fun startNavigation() {
        wasStarted = true
        sendAlert(NavigationAlert.NavigationStarted)
    }

    internal suspend fun newLocation(location: Location) {
        // Returns early when no navigation is set or its newLocation gives null, so wasStarted
        // stays false until a first result arrives.
        val result = currentNavigation?.newLocation(location) ?: return
        // This puts NavigationStarted ahead of the first NewState result and its alerts.
        if (!wasStarted) startNavigation()
        sendResult(NavigationViewResult.NewState(result.state, LocationState.Success(location)))
        result.alerts.forEach { sendAlert(it) }
    }

    /**
     * Alerts from setNavigation, from locations and from the check loop all go through this flow
     * to the receiver launched in init.
     */
    protected val mutableAlertChannel = EventFlow<NavigationAlert>()
    internal val alertFlow: Flow<NavigationAlert> = mutableAlertChannel.asFlow()

    private suspend fun sendAlert(navigationAlert: NavigationAlert) {
        mutableAlertChannel.emitEvent(navigationAlert)
    }

    internal val eventCreator = NavigationEventCreator(navigationEngineResources)

    /**
     * Resetting wasStarted lets the next navigation send NavigationStarted again, and the check
     * loop sends nothing on its next pass.
     */
    fun clearNavigation() {
        currentNavigation = null
        wasStarted = false
    }

    /**
     * Whether the application is in the foreground; set from outside.
     */
    var isApplicationFocused: Boolean = true

    init {
        // Loop for checking alerts
        scope.launch {
            while (true) {
                // The loop never exits on its own; it runs for the life of scope and skips the
                // check while no navigation is set.
                currentNavigation?.checkAlerts()?.forEach { sendAlert(it) }
                delay(checkingAlertsDurations.inWholeMilliseconds)
            }
        }

        // Receiver of sent alerts
        scope.launch {
            // Focus is read as each alert is mapped, so the same alert can map to different events
            // in the foreground and the background. Each alert may yield several events, which are
            // sent in order.
            alertFlow
                .map { alert -> eventCreator.mapToEvent(alert, isApplicationFocused) }
                .collect { events -> events.forEach { event -> sendEvent(event) } }
        }
    }
}

/*
 * Turns a stream of location states into user-location view events for a map. observeUserLocation
 * launches an IO job that passes each state from observeLocationWithPreLoad, called with a
 * 30-second value, to onNewLocationState, which dispatches by state type. The first Success after
 * each start emits ShowUserPosition and later ones emit MoveToPoint. Each failure state emits its
 * own event and then calls idleTrigger. stop cancels the observation job.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import android.location.Location
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.coroutineLocation.provider.observeLocationWithPreLoad
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.traseo.core.architecture.EventFlow

class FollowLocationController(
    private val locationViewEvent: EventFlow<UserLocationViewEvent>,
    private val permissions: SuspendPermissions,
    private val idleTrigger: suspend () -> Unit,
    coroutineScope: CoroutineScope
) : CoroutineScope by coroutineScope {

    /**
     * Set by observeUserLocation and cancelled by stop; null until the first observation starts.
     */
    private var followUserJob: Job? = null

    // The first location after starting observation shows the user position, later ones only move the map
    private var firstTimePublishing = true

    fun observeUserLocation(request: LocationRequest) {
        // Reset so the first Success of this observation emits ShowUserPosition rather than
        // MoveToPoint.
        firstTimePublishing = true
        followUserJob = launch(DispatcherProvider.IO) {
            observeLocationWithPreLoad(request, permissions, 30.seconds, ::onNewLocationState)
        }
    }

    /**
     * Each state gets its own coroutine in this controller's scope rather than inside
     * followUserJob, so stop does not cancel handlers that were already launched.
     */
    private fun onNewLocationState(locationState: LocationState): Job = launch {
        when (locationState) {
            is LocationState.Success -> onSuccessState(locationState)
            LocationState.NoPermission -> onNoPermissionState()
            LocationState.LocationDisabled -> onLocationDisabledState()
            LocationState.NoLocation -> onNoLocationState()
        }
    }

    private suspend fun onLocationDisabledState() {
        locationViewEvent.emitEvent(UserLocationViewEvent.LocationDisabled)

        // idleTrigger runs only after the suspending emitEvent returns.
        idleTrigger()
    }

    private suspend fun onNoPermissionState() {
        locationViewEvent.emitEvent(UserLocationViewEvent.NoPermission)
        idleTrigger()
    }

    private suspend fun onNoLocationState() {
        locationViewEvent.emitEvent(UserLocationViewEvent.NoLocationFound)
        idleTrigger()
    }

    private suspend fun onSuccessState(locationState: LocationState.Success) {
        val point = locationState.location.toLatLngAlt()
        // Example: states Success A, then Success B, yield ShowUserPosition(A) followed by
        // MoveToPoint(B).
        if (firstTimePublishing) {
            propagateFollowLocationStart(point)

            firstTimePublishing = false
            return
        }

        propagateNewLocationState(point)
    }

    fun stop() {
        followUserJob?.cancel()
    }

    private suspend fun propagateNewLocationState(point: LatLngAlt) {
        locationViewEvent.emitEvent(UserLocationViewEvent.MoveToPoint(point))
    }

    private suspend fun propagateFollowLocationStart(point: LatLngAlt) {
        locationViewEvent.emitEvent(UserLocationViewEvent.ShowUserPosition(point))
    }

    /**
     * Copies only latitude, longitude and altitude, so other Location fields such as accuracy are
     * dropped.
     */
    private fun Location.toLatLngAlt(): LatLngAlt {
        return BaseLatLngAlt(latitude, longitude, altitude)
    }
}

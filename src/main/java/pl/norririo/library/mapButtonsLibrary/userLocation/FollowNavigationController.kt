/*
 * Turns location updates into user-location view events for following the user.
 * observeUserLocation starts a coroutine on the IO dispatcher and passes each LocationState to
 * onNewLocationState. That method maps the state to an event emitted on locationViewEvent. A
 * successful fix becomes SetNewNavigationBearing; permission, no-fix and disabled states become
 * their matching events. stop cancels the observation job.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import android.location.Location
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.coroutineLocation.provider.observeLocationWithPreLoad
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.traseo.core.architecture.EventFlow
import kotlin.time.Duration.Companion.seconds

internal class FollowNavigationController(private val locationViewEvent: EventFlow<UserLocationViewEvent>,
                                          private val permissions: SuspendPermissions,
                                          coroutineScope: CoroutineScope): CoroutineScope by coroutineScope {

    /**
     * Holds the job from the latest observeUserLocation call so stop can cancel it; it is null
     * until the first call.
     */
    private var followUserJob : Job? = null

    fun observeUserLocation(request: LocationRequest) {
        followUserJob = launch(DispatcherProvider.IO) {
            val timeout = 30.seconds
            // The 30 second timeout and the permissions object go to observeLocationWithPreLoad,
            // which reports each state through onNewLocationState.
            observeLocationWithPreLoad(request, permissions, timeout, ::onNewLocationState)
        }
    }

    /**
     * Each state is handled in its own coroutine launched in the outer scope, not as a child of
     * followUserJob, so stop does not cancel emissions that are already launched. States other
     * than the four listed produce no event.
     */
    private fun onNewLocationState(locationState: LocationState)  = launch {
        when (locationState) {
            is LocationState.Success -> onSuccessState(locationState)
            LocationState.NoPermission -> onNoPermissionState()
            LocationState.NoLocation -> onNoLocationState()
            LocationState.LocationDisabled -> onLocationDisabledState()
            else -> {
            }
        }
    }

    private suspend fun onLocationDisabledState() {
        locationViewEvent.emitEvent(UserLocationViewEvent.LocationDisabled)
    }

    private suspend fun onNoPermissionState() {
        locationViewEvent.emitEvent(UserLocationViewEvent.NoPermission)

    }

    private suspend fun onNoLocationState() {
        locationViewEvent.emitEvent(UserLocationViewEvent.NoLocationFound)

    }

    private suspend fun onSuccessState(locationState: LocationState.Success) {
        // The Float bearing from Location is widened to Double and paired with latitude, longitude
        // and altitude.
        propagateNewLocationState(locationState.location.toLatLngAlt(), locationState.location.bearing.toDouble())
    }

    fun stop() {
        followUserJob?.cancel()
    }

    private suspend fun propagateNewLocationState(point: LatLngAlt, bearing: Double) {
        locationViewEvent.emitEvent(UserLocationViewEvent.SetNewNavigationBearing(point, bearing))
    }

    private fun Location.toLatLngAlt(): LatLngAlt = BaseLatLngAlt(latitude, longitude, altitude)
}

/*
 * Turns fused location updates into a stream of LocationState values that is shared by every
 * subscriber. Updates from the client are requested only while the shared flow has at least one
 * subscriber and the location permission is granted. Otherwise they are removed. A missing
 * permission pushes NoPermission into the stream. Location switched off, found when updates start
 * or when the client reports a change in availability, pushes Disabled. Callers get the stream
 * from newSubscriberForLocationFlow, which also starts a permission request.
 */
package pl.norririo.library.location.provider

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.location.configuration.LocationContext
import pl.norririo.library.location.extensions.isLocationEnabled
import pl.norririo.library.location.facade.LocationFacade
import pl.norririo.library.location.mapping.AndroidLocationMapper
import pl.norririo.library.location.mapping.AndroidLocationRequestMapper
import pl.norririo.library.location.request.LocationRequest
import pl.norririo.library.location.state.LocationState

internal class AndroidLocationInternalProvider(
    val request: LocationRequest,
    val client: FusedLocationProviderClient,
    val scope: CoroutineScope,
    val suspendPermissions: SuspendPermissions
) {

    /**
     * With no replay or buffer, a state emitted while nobody collects is dropped, and emit
     * suspends until every current collector has taken it.
     */
    private val locationFlow = MutableSharedFlow<LocationState>()
    private val callback = object : LocationCallback() {

        override fun onLocationResult(result: LocationResult) {
            // Results with a null lastLocation produce no emission.
            result.lastLocation?.let { location ->
                scope.launch {
                    locationFlow.emit(LocationState.Success(AndroidLocationMapper.map(location)))
                }
            }
        }

        override fun onLocationAvailability(availability: LocationAvailability) {
            // Availability is only used as a trigger to recheck the device setting, so this can
            // emit Disabled but nothing else.
            scope.launch { checkEnabled() }
        }
    }

    init {
        // Location updates run only while the flow has subscribers and the permission is granted
        scope.launch {
            // For example, one subscriber with permission granted gives true and starts updates,
            // while the last subscriber leaving gives false and removes them.
            combine(
                locationFlow.subscriptionCount.map { it > 0 },
                suspendPermissions.observeLocation().onEach { hasPermission ->
                    if (!hasPermission) {
                        locationFlow.emit(LocationState.NoPermission)
                    }
                }
            ) { hasSubscribers, hasPermission ->
                val shouldObserveLocation = hasSubscribers && hasPermission
                // Runs on every combined value where both conditions hold, including repeats that
                // distinctUntilChanged later drops.
                if (shouldObserveLocation) {
                    checkEnabled()
                }
                shouldObserveLocation
            }
                .distinctUntilChanged()
                .collect(::stateChanged)
        }
    }

    /**
     * The first combined value also arrives here, so a false start calls removeLocationUpdates
     * before any request was made.
     */
    private suspend fun stateChanged(shouldObserveLocation: Boolean) {
        if (shouldObserveLocation) {
            startRequestingLocation()
        } else {
            stopRequestingLocation()
        }
    }

    private suspend fun startRequestingLocation() {
        val androidRequest = AndroidLocationRequestMapper.map(request)
        withContext(LocationFacade.mainDispatcher) {
            // A null looper makes the client deliver callbacks on the looper of the calling
            // thread, which is why the call runs inside LocationFacade.mainDispatcher.
            client.requestLocationUpdates(androidRequest, callback, null)
        }
    }

    private suspend fun checkEnabled() {
        if (!LocationContext.context.isLocationEnabled()) {
            locationFlow.emit(LocationState.Disabled)
        }
    }

    private suspend fun stopRequestingLocation() {
        withContext(LocationFacade.mainDispatcher) {
            client.removeLocationUpdates(callback)
        }
    }

    /**
     * Every caller gets the same flow instance, and collecting it raises subscriptionCount, which
     * drives the start logic in init.
     */
    fun newSubscriberForLocationFlow(): MutableSharedFlow<LocationState> {
        scope.launch {
            suspendPermissions.requestLocation()
        }
        return locationFlow
    }
}

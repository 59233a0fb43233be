package pl.norririo.library.coroutineLocation.provider

import com.google.android.gms.location.LocationRequest
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.location.LocationPermission
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions

/**
 * Observes the user's location in this scope: asks [permissions] for the location permission (null: only checks it),
 * then hands every [LocationState] to [onLocationState] until the returned job is cancelled.
 */
fun CoroutineScope.observeLocation(
    request: LocationRequest,
    permissions: SuspendPermissions?,
    onLocationState: suspend (LocationState) -> Unit
): Job = launch {
    locationStates(request, permissions).collect { onLocationState(it) }
}

/**
 * As [observeLocation], first handing on the saved location when it is not older than [timeout].
 */
fun CoroutineScope.observeLocationWithPreLoad(
    request: LocationRequest,
    permissions: SuspendPermissions?,
    timeout: Duration,
    onLocationState: suspend (LocationState) -> Unit
): Job = launch {
    val saved = LocationSource.saved(timeout)
    if (saved is LocationState.Success) {
        onLocationState(saved)
    }
    locationStates(request, permissions).collect { onLocationState(it) }
}

/**
 * Waits up to [timeoutSeconds] for a location fix; a missing permission or disabled location ends the wait at once.
 */
suspend fun waitForLocation(
    request: LocationRequest,
    permissions: SuspendPermissions?,
    timeoutSeconds: Int
): LocationState = withTimeoutOrNull(timeoutSeconds.seconds) {
    locationStates(request, permissions).first { it !is LocationState.NoLocation }
} ?: LocationState.NoLocation

/**
 * The last location the device knows, after asking for the location permission.
 */
suspend fun SuspendPermissions.getLastLocation(): LocationState = when {
    requestLocation() == LocationPermission.NONE -> LocationState.NoPermission
    !LocationSource.isEnabled -> LocationState.LocationDisabled
    else -> LocationSource.lastKnown()?.let { LocationSource.found(it) } ?: LocationState.NoLocation
}

/**
 * The last location received in this process, without asking anything.
 */
fun getLastCachedLocation(): LocationState = LocationSource.cached

/**
 * The last location received, also in an earlier run, when it was received not longer than [notOlderThan] ago.
 */
fun getLastSavedLocation(notOlderThan: Duration? = null): LocationState = LocationSource.saved(notOlderThan)

private fun locationStates(request: LocationRequest, permissions: SuspendPermissions?): Flow<LocationState> = flow {
    val granted = permissions?.let { it.requestLocation() != LocationPermission.NONE } ?: LocationSource.hasPermission()
    if (granted) {
        emitAll(LocationSource.updates(request))
    } else {
        emit(LocationState.NoPermission)
    }
}

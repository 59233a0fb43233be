/*
 * Gets the user's location from a previously saved location when one is available, and otherwise
 * waits for a fresh location.
 */
package pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider

import com.google.android.gms.location.LocationRequest

import kotlin.time.DurationUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

import pl.norririo.library.coroutineLocation.provider.getLastSavedLocation
import pl.norririo.library.coroutineLocation.provider.waitForLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions

class AndroidLocationProvider(
    private val locationRequest: LocationRequest,
    private val suspendPermissions: SuspendPermissions
) : UserLocationProvider {
    override suspend fun getUserLocation(duration: Duration): LocationState {
        val lastSavedLocation = getLastSavedLocation(30.seconds)
        // Any state other than Success falls through to waitForLocation. The timeout is truncated
        // to whole seconds, so 1.5 seconds becomes 1.
        return if (lastSavedLocation is LocationState.Success) lastSavedLocation
        else waitForLocation(
            request = locationRequest,
            permissions = suspendPermissions,
            timeoutSeconds = duration.toInt(DurationUnit.SECONDS)
        )
    }
}

/*
 * Fetches a one-shot last known location after requesting location permission, turning the fused
 * client's completion callback into a suspending call that returns a LocationState. Continuous
 * updates are handed to a separate internal provider. The permission helper and the internal
 * provider share the same CoroutinePermissions instance.
 */
package pl.norririo.library.location.provider

import com.google.android.gms.location.FusedLocationProviderClient
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.location.configuration.LocationContext
import pl.norririo.library.location.extensions.asLocationState
import pl.norririo.library.location.extensions.isLocationEnabled
import pl.norririo.library.location.permissions.AndroidLocationPermissions
import pl.norririo.library.location.request.LocationRequest
import pl.norririo.library.location.state.LocationState

/**
 * The actual Location Provider responsible for obtaining location-related data.
 *
 * @param request Current [LocationRequest] to fetch permissions and check whether provider is enabled.
 */
class AndroidLocationProvider(
    request: LocationRequest,
    private val client: FusedLocationProviderClient,
    private val scope: CoroutineScope,
) : BaseLocationProvider(request) {

    private val permissions: SuspendPermissions = CoroutinePermissions.instance

    private val androidPermissions = AndroidLocationPermissions(request, permissions)

    private val internalLocationProvider =  AndroidLocationInternalProvider(request, client, scope, permissions)

    override suspend fun doGetLastLocation(): LocationState {
        // Permission is requested before anything else, and a refusal returns NoPermission without
        // touching the client.
        val result = androidPermissions.requestPermission()
        if (!result) {
            return LocationState.NoPermission
        }
        return suspendCancellableCoroutine<LocationState> { continuation ->
            try {
                fetchLastLocation(continuation)
            } catch (e: Throwable) {
                // Any exception thrown while starting the fetch, before a listener is registered,
                // resumes the caller with NoPermission.
                continuation.resume(LocationState.NoPermission)
            }
        }
    }

    private fun fetchLastLocation(continuation: CancellableContinuation<LocationState>) {
        // When location services are off, the caller resumes with Disabled and the client is never
        // queried.
        if (LocationContext.context.isLocationEnabled()) {
            client.lastLocation.addOnCompleteListener { task ->
                try {
                    // The finished task is converted to a LocationState, and the continuation
                    // resumes with whatever that conversion yields.
                    task.asLocationState { locationSuccess ->
                        continuation.resume(locationSuccess)
                    }
                } catch (e: Throwable) {
                    // A failure inside the completion listener is also reported as NoPermission.
                    continuation.resume(LocationState.NoPermission)
                }
            }
        } else {
            continuation.resume(LocationState.Disabled)
        }
    }

    /**
     * Update requests go entirely to the internal provider.
     */
    override fun requestLocationUpdates() =
        internalLocationProvider.newSubscriberForLocationFlow()
}

/*
 * Declares the location contract: suspending one-shot fetches, synchronous reads of cached or
 * saved successes, and a shared flow of updates.
 */
package pl.norririo.library.location.provider

import kotlinx.coroutines.flow.MutableSharedFlow
import pl.norririo.library.location.request.LocationRequest
import pl.norririo.library.location.state.LocationState
import pl.norririo.library.location.state.LocationState.Success
import kotlin.time.Duration

abstract class LocationProvider(
    internal val request: LocationRequest,
) {
    abstract suspend fun getLastLocation(): LocationState
    /**
     * Yields null whenever the latest state is not a Success.
     */
    abstract suspend fun getLastSuccessfulLocation(): Success?

    abstract fun getLastCachedLocation(): Success?
    abstract fun getLastSavedLocation(notOlderThan: Duration): Success?

    abstract fun requestLocationUpdates(): MutableSharedFlow<LocationState>
}

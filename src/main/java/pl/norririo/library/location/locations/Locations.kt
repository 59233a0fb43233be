/*
 * Declares how callers get the user's location as a LocationState: a flow of updates per request,
 * a single suspended read, the state cached in this run, or a saved success.
 */
package pl.norririo.library.location.locations

import kotlinx.coroutines.flow.Flow
import pl.norririo.library.location.request.LocationRequest
import pl.norririo.library.location.state.LocationState
import pl.norririo.library.units.duration.Duration

/**
 * The user's location: observed, asked once, or remembered.
 */
interface Locations {

    fun observeLocation(locationRequest: LocationRequest): Flow<LocationState>

    suspend fun getLastLocation(locationRequest: LocationRequest): LocationState

    fun getLastCachedLocation(): LocationState

    /**
     * Null when no saved success fits notOlderThan.
     */
    fun getLastSavedLocation(notOlderThan: Duration?): LocationState.Success?

    fun getLastCachedOrSavedSuccessfulLocation(notOlderThan: Duration?): LocationState.Success?
}

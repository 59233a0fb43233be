/*
 * Wraps the subclass's doGetLastLocation so that each Success result is cached and saved in the
 * facade storage before being returned, while other states pass through unpersisted. Cached and
 * saved reads come straight from that storage.
 */
package pl.norririo.library.location.provider

import kotlin.time.Duration
import pl.norririo.library.location.facade.LocationFacade
import pl.norririo.library.location.request.LocationRequest
import pl.norririo.library.location.state.LocationState
import pl.norririo.library.location.state.LocationState.Success

abstract class BaseLocationProvider(
    request: LocationRequest,
) : LocationProvider(request) {
    override suspend fun getLastLocation(): LocationState = doGetLastLocation().also { result ->
        if (result is Success)
            persist(result)
    }

    @Suppress("RedundantSuspendModifier")
    protected abstract suspend fun doGetLastLocation(): LocationState

    /**
     * Triggers a fresh fetch, and so persistence, rather than reading the cache; non-success
     * states become null.
     */
    override suspend fun getLastSuccessfulLocation(): Success? = getLastLocation() as? Success

    private fun persist(success: Success) {
        LocationFacade.storage.cache(success)
        LocationFacade.storage.save(success)
    }

    override fun getLastCachedLocation(): Success? = LocationFacade.storage.cached as? Success

    override fun getLastSavedLocation(notOlderThan: Duration): Success? = LocationFacade.storage.saved(notOlderThan)
}

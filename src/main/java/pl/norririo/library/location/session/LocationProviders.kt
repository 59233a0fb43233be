/*
 * Holds a list of location providers keyed by their request. findOrCreateProvider searches it by
 * request equality and, on a miss, builds a provider from LocationFacade's factory and scope, logs
 * it and appends it.
 */
package pl.norririo.library.location.session

import pl.norririo.library.location.facade.LocationFacade
import pl.norririo.library.location.logger.Logger
import pl.norririo.library.location.provider.LocationProvider
import pl.norririo.library.location.request.LocationRequest

class LocationProviders {

    private val providers: MutableList<LocationProvider> = ArrayList()

    @Synchronized
    fun addProvider(provider: LocationProvider) {
        providers.add(provider)
    }

    @Synchronized
    fun findProvider(locationRequest: LocationRequest): LocationProvider? =
        providers.firstOrNull {
            // Matching uses request equality, so the first provider whose request equals the given
            // one is returned.
            it.request == locationRequest
        }

    fun findOrCreateProvider(locationRequest: LocationRequest): LocationProvider =
        findProvider(locationRequest) ?: createAndHoldProvider(locationRequest)

    private fun createAndHoldProvider(locationRequest: LocationRequest): LocationProvider =
        LocationFacade.factory.newProvider(locationRequest, LocationFacade.scope).also {
            Logger.creatingNewProvider(it)
            addProvider(it)
        }

    override fun toString() = "Providers with ${providers.map { it.request }}"

    fun remove(currentProvider: LocationProvider) {
        providers.remove(currentProvider)
    }
}

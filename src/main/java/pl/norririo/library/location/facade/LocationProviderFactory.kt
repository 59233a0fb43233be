/*
 * Declares how a new LocationProvider is made for a request, given the coroutine scope passed by
 * the caller.
 */
package pl.norririo.library.location.facade

import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.location.provider.LocationProvider
import pl.norririo.library.location.request.LocationRequest

/**
 * Creates the provider that serves one [LocationRequest].
 */
interface LocationProviderFactory {

    fun newProvider(request: LocationRequest, scope: CoroutineScope): LocationProvider
}

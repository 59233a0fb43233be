/*
 * Builds a location provider for each request by pairing the request and its coroutine scope with
 * the client held in LocationContext, and returns it as the generic LocationProvider.
 */
package pl.norririo.library.location.facade

import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.location.configuration.LocationContext
import pl.norririo.library.location.provider.AndroidLocationProvider
import pl.norririo.library.location.provider.LocationProvider
import pl.norririo.library.location.request.LocationRequest

class AndroidLocationProviderFactory : LocationProviderFactory {

    override fun newProvider(request: LocationRequest, scope: CoroutineScope): LocationProvider {
        // Read on each call rather than cached in the factory.
        val client = LocationContext.provider
        return AndroidLocationProvider(
            request,
            client,
            scope,
        )
    }

}

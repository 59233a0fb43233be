/*
 * Rx functions and consumers that turn location fixes and errors into LocationState values and log
 * them. The last known fix and updated fixes both map straight to Success. Any error is logged and
 * replaced by the Error state.
 */
package pl.norririo.library.location_provider_library.location

import android.location.Location
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import pl.norririo.library.location_provider_library.logger.LocationProviderLogger

internal val lastKnownLocationToState = Function<Location, LocationState> { LocationState.Success(it) }

internal val updatedLocationToState = Function<Location, LocationState> { LocationState.Success(it) }

internal val lastUserLocationErrorHandler = Function<Throwable, LocationState> {
    LocationProviderLogger.logError(it)
    LocationState.Error
}

internal val lastUserLocationLogger = Consumer<LocationState> { LocationProviderLogger.log("last user location: $it") }

internal val observeUserLocationLogger = Consumer<LocationState> { LocationProviderLogger.log("user location: $it") }

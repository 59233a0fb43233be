/*
 * Writes debug lines under the LOCATION tag when a provider is created, started or stopped. Each
 * line names the provider's request through its string form.
 */
package pl.norririo.library.location.logger

import android.util.Log
import pl.norririo.library.location.provider.LocationProvider

/**
 * Logs the life of the location providers.
 */
internal object Logger {

    private const val TAG = "LOCATION"

    fun creatingNewProvider(provider: LocationProvider) {
        Log.d(TAG, "creating provider for ${provider.request}")
    }

    fun startingProvider(provider: LocationProvider) {
        Log.d(TAG, "starting provider for ${provider.request}")
    }

    fun stoppingProvider(provider: LocationProvider) {
        Log.d(TAG, "stopping provider for ${provider.request}")
    }
}

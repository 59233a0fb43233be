/*
 * Registers one DeviceOrientationListener at a time with the fused orientation provider, sampling
 * every 200 ms. observeUserRotation replaces any earlier listener, and stop removes the current
 * one. The listener field is what stop uses to unregister.
 */
package pl.norririo.library.mapButtonsLibrary.compass

import android.content.Context

import com.google.android.gms.location.DeviceOrientationListener
import com.google.android.gms.location.DeviceOrientationRequest
import com.google.android.gms.location.FusedOrientationProviderClient
import com.google.android.gms.location.LocationServices

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CompassOrientationProvider(context: Context) {

    private var listener: DeviceOrientationListener? = null
    private val fusedOrientationProviderClient: FusedOrientationProviderClient =
        LocationServices.getFusedOrientationProviderClient(context)

    // sampling period in microseconds
    private val request = DeviceOrientationRequest.Builder(200000L).build()

    /**
     * Callbacks run on the given executor; a call without one creates a new single-thread executor
     * each time.
     */
    fun observeUserRotation(listener: DeviceOrientationListener,
                            executor: ExecutorService = Executors.newSingleThreadExecutor()) {
        // Unregisters the previous listener first, so updates never reach two listeners.
        stop()
        this.listener = listener
        fusedOrientationProviderClient.requestOrientationUpdates(
            request,
            executor,
            listener
        )
    }

    /**
     * Does nothing when no listener is registered; clearing the field makes a second call a no-op.
     */
    fun stop() = listener?.let { listener ->
        fusedOrientationProviderClient.removeOrientationUpdates(listener)
        this.listener = null
    }
}

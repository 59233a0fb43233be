/*
 * Keeps a process-wide Context set by initialize and lazily builds the fused location client from
 * it on first use.
 */
package pl.norririo.library.location.configuration

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

object LocationContext {

    private lateinit var privateContext: Context

    internal val context get() = privateContext

    /**
     * Reading this before initialize fails because the lateinit context is still unset; the client
     * is created once and then reused.
     */
    internal val provider by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    fun initialize(context: Context) {
        privateContext = context
    }

}

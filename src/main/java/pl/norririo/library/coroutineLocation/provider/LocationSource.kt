/*
 * updates turns the callbacks of either provider into a callback flow. Every fix passes through
 * found, which writes it to cached and to shared preferences with a timestamp; saved reads it back
 * with an age check. context must be set before any member reaches system services or preferences.
 */
package pl.norririo.library.coroutineLocation.provider

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationListenerCompat
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import kotlin.time.Duration
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.Json
import pl.norririo.library.coroutineLocation.state.LocationState

/**
 * The device's location: the fused provider of Google Play services where they are installed, the platform
 * [LocationManager] elsewhere. Keeps the last fix in memory (cached) and in preferences (saved).
 */
@SuppressLint("MissingPermission")
internal object LocationSource {

    /**
     * Set by CoroutineLocationInitializer. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Volatile because found writes it from callbacks on the main looper while other threads may
     * read it.
     */
    @Volatile
    var cached: LocationState = LocationState.NoLocation
        private set

    /**
     * Looked up on each access rather than stored, so nothing touches context before it has been
     * set.
     */
    private val locationManager get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val preferences get() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    private val hasPlayServices: Boolean
        get() = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    val isEnabled: Boolean get() = LocationManagerCompat.isLocationEnabled(locationManager)

    /**
     * Either grant counts, so coarse-only access is treated as permitted.
     */
    fun hasPermission(): Boolean = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** Location updates as the [request] asks; the caller has checked the permission. */
    fun updates(request: LocationRequest): Flow<LocationState> = callbackFlow {
        // The disabled state is sent first, but updates are still requested afterwards and the
        // flow stays open.
        if (!isEnabled) trySend(LocationState.LocationDisabled)
        if (hasPlayServices) {
            val client = LocationServices.getFusedLocationProviderClient(context)
            val callback = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    result.lastLocation?.let { trySend(found(it)) }
                }

                override fun onLocationAvailability(availability: LocationAvailability) {
                    // Regained availability sends nothing on its own; only a later fix changes the
                    // state.
                    if (!availability.isLocationAvailable) trySend(unavailable())
                }
            }
            client.requestLocationUpdates(request, callback, Looper.getMainLooper())
            // awaitClose keeps the flow open until the collector cancels, then unregisters the
            // callback.
            awaitClose { client.removeLocationUpdates(callback) }
        } else {
            val listener = object : LocationListenerCompat {
                override fun onLocationChanged(location: Location) {
                    trySend(found(location))
                }

                override fun onProviderDisabled(provider: String) {
                    // Checked against the overall setting, so switching off just one of the two
                    // providers sends nothing.
                    if (!isEnabled) trySend(LocationState.LocationDisabled)
                }
            }
            providers().forEach {
                // One listener is registered for every available provider, so GPS and network
                // fixes interleave in the same flow.
                locationManager.requestLocationUpdates(
                    it, request.intervalMillis, request.minUpdateDistanceMeters, listener, Looper.getMainLooper()
                )
            }
            awaitClose { locationManager.removeUpdates(listener) }
        }
    }

    /** The last fix the device knows, or null. */
    suspend fun lastKnown(): Location? = try {
        if (hasPlayServices) {
            LocationServices.getFusedLocationProviderClient(context).lastLocation.await()
        } else {
            // Of the providers' last fixes, the newest by time wins; no fixes at all gives null.
            providers().mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        }
    } catch (e: Exception) {
        null
    }

    /** Remembers a fix as the cached and the saved location. */
    fun found(location: Location): LocationState.Success = LocationState.Success(location).also {
        cached = it
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit()
            .putString(KEY_LOCATION, Json.encodeToString(LocationState.Success.serializer(), it))
            .putLong(KEY_SAVED_AT, System.currentTimeMillis())
            .apply()
    }

    /** The saved location, when there is one saved not longer than [notOlderThan] ago. */
    fun saved(notOlderThan: Duration?): LocationState {
        val saved = preferences.getString(KEY_LOCATION, null) ?: return LocationState.NoLocation
        val age = System.currentTimeMillis() - preferences.getLong(KEY_SAVED_AT, 0)
        // A null limit accepts any age. Example: a location saved 90 s ago with a 60 s limit gives
        // NoLocation.
        if (notOlderThan != null && age > notOlderThan.inWholeMilliseconds) {
            return LocationState.NoLocation
        }
        return Json.decodeFromString(LocationState.Success.serializer(), saved)
    }

    private fun unavailable() = if (isEnabled) LocationState.NoLocation else LocationState.LocationDisabled

    /**
     * Only GPS and network are tried, filtered to those the device has; with neither, the list is
     * empty and no updates arrive.
     */
    private fun providers() = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        .filter { it in locationManager.allProviders }

    private const val PREFERENCES = "coroutine_location"
    private const val KEY_LOCATION = "location"
    private const val KEY_SAVED_AT = "savedAt"
}

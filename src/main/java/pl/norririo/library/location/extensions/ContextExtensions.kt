/*
 * Reports location as enabled when either the GPS or the network provider is on. Each provider is
 * checked separately, so a failure in one check does not hide the other.
 */
package pl.norririo.library.location.extensions

import android.content.Context
import android.location.LocationManager

/**
 * Global function to detect if location is enabled in the device
 */
fun Context.isLocationEnabled(): Boolean {
    val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val gpsEnabled = isGpsEnabled(lm)
    val networkEnabled = isNetworkLocationEnabled(lm)
    return gpsEnabled or networkEnabled
}

private fun isNetworkLocationEnabled(lm: LocationManager): Boolean {
    // Any exception from the provider query counts as the provider being off, so callers get false
    // rather than a crash.
    return try {
        lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    } catch (ex: Exception) {
        false
    }
}

private fun isGpsEnabled(lm: LocationManager): Boolean {
    return try {
        lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
    } catch (ex: Exception) {
        false
    }
}

package pl.norririo.library.location_provider_library.location

import android.location.Location

/**
 * The user's location as the Rx [LocationProvider] reports it.
 */
sealed class LocationState {

    /** A location fix. */
    data class Success(val location: Location) : LocationState()

    /** Permission and location services are on; waiting for a fix. */
    object Waiting : LocationState()

    /** Location services are switched off. */
    object Disabled : LocationState()

    /** The user did not grant the location permission. */
    object PermissionDenied : LocationState()

    /** Reading the location failed. */
    object Error : LocationState()
}

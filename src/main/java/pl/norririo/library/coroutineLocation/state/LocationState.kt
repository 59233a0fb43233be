package pl.norririo.library.coroutineLocation.state

import android.location.Location
import kotlinx.serialization.Serializable

/**
 * What the device can tell about the user's location.
 */
@Serializable
sealed class LocationState {

    /** A location fix. */
    @Serializable
    data class Success(@Serializable(with = AndroidLocationSerializer::class) val location: Location) : LocationState()

    /** Location services are switched off on the device. */
    @Serializable
    object LocationDisabled : LocationState()

    /** No fix is known (yet). */
    @Serializable
    object NoLocation : LocationState()

    /** The user did not grant the location permission. */
    @Serializable
    object NoPermission : LocationState()
}

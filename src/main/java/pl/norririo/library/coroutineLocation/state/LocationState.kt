package pl.norririo.library.coroutineLocation.state

import android.location.Location
import kotlinx.serialization.Serializable
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * What the device can tell about the user's location.
 */
@Serializable
sealed class LocationState {

    /** The position of a fix, null without one. */
    open fun toLatLngAlt(): LatLngAlt? = null

    /** A location fix. */
    @Serializable
    data class Success(@Serializable(with = AndroidLocationSerializer::class) val location: Location) : LocationState() {
        override fun toLatLngAlt(): LatLngAlt = location.toLatLngAlt()
    }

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

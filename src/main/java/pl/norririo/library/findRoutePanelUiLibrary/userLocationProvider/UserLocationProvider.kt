/*
 * Declares a suspending way to get the user's location as a LocationState.
 */
package pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

import pl.norririo.library.coroutineLocation.state.LocationState

interface UserLocationProvider {

    /**
     * Omitted duration means four seconds; overriding implementations inherit this default and
     * cannot declare their own.
     */
    suspend fun getUserLocation(
        duration: Duration = 4.seconds
    ): LocationState
}

/*
 * Adapts a LocationState to LatLngAlt by reading latitude and longitude from its Success location,
 * with altitude fixed at 0.0; a non-Success state throws during construction.
 */
package pl.norririo.library.oldPhotoLibrary.map

import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLngAlt

class StateLocationLatLngAlt internal constructor(state: LocationState): LatLngAlt {
    override val altitude: Double = 0.0
    override val latitude: Double = (state as LocationState.Success).location.latitude
    override val longitude: Double = (state as LocationState.Success).location.longitude
}

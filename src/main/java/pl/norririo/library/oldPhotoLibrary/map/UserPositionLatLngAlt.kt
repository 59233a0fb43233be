/*
 * Exposes the user position stored on the view model's oldPhoto as a LatLngAlt, with altitude
 * fixed at 0.0.
 */
package pl.norririo.library.oldPhotoLibrary.map

import pl.norririo.library.latLngAlt.LatLngAlt

class UserPositionLatLngAlt internal constructor(model: OldPhotoViewModel): LatLngAlt {
    override val altitude: Double = 0.0
    override val latitude: Double = model.oldPhoto.userPosition.latitude
    override val longitude: Double = model.oldPhoto.userPosition.longitude
}

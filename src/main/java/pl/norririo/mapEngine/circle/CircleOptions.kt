/*
 * Mutable settings for a circle; stroke width defaults to 2.0, and each instance gets a fresh
 * random UUID string as its id.
 */
package pl.norririo.mapEngine.circle

import java.util.UUID

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.units.distance.Distance

class CircleOptions(val center: LatLng, val radius: Distance, var fillColor: Int) {
    var strokeColor: Int? = null
    var tag: Any? = null
    var strokeWidth: Double = 2.0
    var id: String = UUID.randomUUID().toString()
}

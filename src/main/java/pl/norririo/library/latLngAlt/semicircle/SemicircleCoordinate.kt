/*
 * Turns a pair of 32-bit semicircle integers into a LatLng by scaling both axes by 180 / 2^31.
 */
package pl.norririo.library.latLngAlt.semicircle

import pl.norririo.library.latLngAlt.LatLng
import kotlin.math.pow

internal data class SemicircleCoordinate(val latitude: Int, val longitude: Int) {

    /**
     * Converts semicircle coordinates to LatLng
     *
     */
    fun toLatLng(): LatLng {
        // Degrees per semicircle, so 2^30 semicircles gives 2^30 × 180 / 2^31 = 90.0 degrees.
        val semicirclesToLatLngConstant: Double = 180.0 / 2.0.pow(31)
        return LatLng.create(latitude * semicirclesToLatLngConstant, longitude * semicirclesToLatLngConstant)
    }

}

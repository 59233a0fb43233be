/*
 * Bundles a point, the indices on either side of it, a fraction between them and a distance.
 */
package pl.norririo.library.latLngAlt

import pl.norririo.library.latLngAlt.fraction.Fraction
import pl.norririo.library.units.distance.Distance

data class ClosestPoint(
    val point: LatLng,
    val closestLeftIndex: Int,
    val closestRightIndex: Int,
    val fraction: Fraction,
    val distanceToRoute: Distance
) {
    /**
     * Picks the nearer index: a fraction of 0.3 or exactly 0.5 gives left, while 0.7 gives right.
     */
    val closestIndex: Int get() = if(fraction.value <= .5) closestLeftIndex else closestRightIndex
}

/*
 * Holds the largest distance and the longest duration that describe a trip.
 */
package pl.norririo.treespot.guideCommon.trip

import kotlin.time.Duration
import pl.norririo.library.units.distance.Distance

data class TripDataDescription(
    val maxDistance: Distance,
    val maxDuration: Duration
)

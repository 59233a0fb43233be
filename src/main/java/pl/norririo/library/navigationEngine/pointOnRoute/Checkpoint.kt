package pl.norririo.library.navigationEngine.pointOnRoute

import pl.norririo.library.units.distance.Distance

/**
 * Distance to a point on the route at which the user is told that the point is close.
 */
data class Checkpoint(
    val distance: Distance,
    val significance: CheckpointSignificance,
)

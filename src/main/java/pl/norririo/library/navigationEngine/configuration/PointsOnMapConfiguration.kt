package pl.norririo.library.navigationEngine.configuration

import pl.norririo.library.navigationEngine.pointOnRoute.Checkpoint
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

/**
 * How attractions and instructions on the route are announced.
 */
class PointsOnMapConfiguration {

    /**
     * Distances at which the user is told that an attraction or an instruction is close.
     */
    var checkpoints: List<Checkpoint> = emptyList()

    /**
     * Points on the route closer to each other than this are announced together.
     */
    var minimumDistanceForRelatedObjects: Distance = 30.meters
}

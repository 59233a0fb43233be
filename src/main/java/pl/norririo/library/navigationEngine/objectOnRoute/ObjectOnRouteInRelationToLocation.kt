/*
 * Pairs an ObjectOnRoute with its distance to the current location and applies one location update
 * to it. updateState marks checkpoints as seen and sets the arrival flag once the distance is
 * inside the margin. Both changes are copied to the related objects. The state lives in the
 * wrapped ObjectOnRoute, so every pairing built for the same object sees earlier updates.
 */
package pl.norririo.library.navigationEngine.objectOnRoute

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.math.dataStructure.PercentOfRoute
import pl.norririo.library.navigationEngine.pointOnRoute.Checkpoint
import pl.norririo.library.units.distance.Distance

data class ObjectOnRouteInRelationToLocation<ObjType : LatLngAlt>(
    val objOnRoute: ObjectOnRoute<ObjType>,
    val distanceToLocation: Distance
) {
    fun isAheadOf(other: PercentOfRoute): Boolean = objOnRoute.percentOfRoute > other

    fun updateState(navigationConfiguration: NavigationConfiguration) {
        updateCheckpoints(navigationConfiguration.pointsOnMapConfiguration.checkpoints)
        updateArrivedAt(navigationConfiguration.arriveAtMargin)
    }

    private fun updateCheckpoints(checkpoints: List<Checkpoint>) {
        // A checkpoint counts as seen once the distance drops below it. At 80 m, a 100 m
        // checkpoint is added but a 50 m one is not yet.
        val checkpointsDidUserSeen = checkpoints
            .filterNot { objOnRoute.visitedCheckpoints.contains(it) }
            .filter { distanceToLocation < it.distance }

        objOnRoute.visitedCheckpoints.addAll(checkpointsDidUserSeen)

        // Related objects receive this object's newly seen checkpoints, judged by this object's
        // distance, not their own.
        objOnRoute.relatedObjects.forEach {
            it.visitedCheckpoints.addAll(checkpointsDidUserSeen)
        }
    }

    private fun updateArrivedAt(arriveAtMargin: Distance) {
        // Once set, the flag is never cleared here, so arrival is recorded once per object.
        if (objOnRoute.userDidArrivedAtObj)
            return

        if (distanceToLocation < arriveAtMargin) {
            objOnRoute.userDidArrivedAtObj = true
            // Related objects are marked arrived as well, even if the user is not within the
            // margin of them.
            objOnRoute.relatedObjects.forEach { it.userDidArrivedAtObj = true }
        }
    }
}

/*
 * Base for route points that classifies each point, through currentState, as visited, arrived at,
 * near an unreached checkpoint, or none of these.
 */
package pl.norririo.library.navigationEngine.pointOnRoute

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.math.dataStructure.PercentOfRoute
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.Duration

abstract class AnalyzedPointOnRoute {
    abstract val distanceTo: Distance
    abstract val percentOfRoute: PercentOfRoute
    abstract val expectedDuration: Duration?
    abstract val position: LatLngAlt
    internal abstract var wasVisited: Boolean
    abstract val reachedCheckpoints: List<Checkpoint>

    /**
     * The branch order sets priority: a visited point is never reported as arrived, and arrival
     * wins over checkpoints.
     */
    fun currentState(configuration: NavigationConfiguration): State {
        val checkpoint = closestCheckpoint(configuration.pointsOnMapConfiguration.checkpoints)
        return when {
            this.wasVisited -> {
                State.AlreadyWasVisited
            }

            distanceTo < configuration.arriveAtMargin -> {
                State.ArrivedAt
            }

            checkpoint != null -> {
                State.IsCloseTo(checkpoint)
            }

            else -> {
                State.Nothing
            }
        }
    }

    /**
     * Picks the smallest unreached checkpoint distance still greater than distanceTo. For example,
     * with checkpoints at 200 and 500 and distanceTo 150 it returns 200; at 300 it returns 500; at
     * 600 it returns null.
     */
    private fun closestCheckpoint(checkpoints: List<Checkpoint>): Checkpoint? {
        return checkpoints
            .filter { !reachedCheckpoints.contains(it) }
            .sortedBy { it.distance }
            .firstOrNull { distanceTo < it.distance }

    }

    sealed interface State {
        object ArrivedAt : State
        object AlreadyWasVisited : State
        class IsCloseTo(val checkpoint: Checkpoint) : State
        object Nothing : State
    }
}

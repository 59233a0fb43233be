/*
 * Holds a route's attractions plus the index of the next one, and turns the current state of that
 * closest attraction into an alert. Single or grouped alert variants are chosen by whether the
 * attraction has related points.
 */
package pl.norririo.library.navigationEngine.pointOnRoute.attraction

import pl.norririo.library.navigationEngine.alert.NavigationAlert
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.pointOnRoute.AnalyzedPointOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.Checkpoint

data class AttractionsOnRoute(
    val nextAttractionIndex: Int,
    val nextOrLastAttractionIndex: Int,
    val allAttractions: List<AttractionOnRoute>
) {
    /**
     * getOrNull turns an out-of-range index, such as one past the end, into null instead of an
     * exception.
     */
    val closestAttraction: AttractionOnRoute?
        get() = allAttractions.getOrNull(nextAttractionIndex)

    /**
     * Null when the closest attraction is the last one or the index is already past the end.
     */
    val nextAttractionAfterClosest: AttractionOnRoute?
        get() = allAttractions.getOrNull(nextAttractionIndex + 1)
    /**
     * Only the attraction at nextAttractionIndex is checked. Arrived and close states map to
     * alerts, while visited and nothing states give no alert.
     */
    internal fun getAlert(navigationConfiguration: NavigationConfiguration): NavigationAlert? {
        val closestAttraction = closestAttraction ?: return null

        return when (val state = closestAttraction.currentState(navigationConfiguration)) {
            AnalyzedPointOnRoute.State.ArrivedAt -> {
                arrivedAtAttractionsAlert(closestAttraction)
            }

            is AnalyzedPointOnRoute.State.IsCloseTo -> {
                attractionsCloseAlert(closestAttraction, state.checkpoint)
            }

            AnalyzedPointOnRoute.State.AlreadyWasVisited,
            AnalyzedPointOnRoute.State.Nothing -> {
                null
            }
        }
    }

    private fun attractionsCloseAlert(attraction: AttractionOnRoute, checkpoint: Checkpoint): NavigationAlert {
        // With related points, the plural alert carries pointAndRelated(). Otherwise the single
        // alert carries just this attraction and the checkpoint it was reached from.
        return if (attraction.hasRelatedPoints()) {
            NavigationAlert.AttractionsClose(
                attractions = attraction.pointAndRelated(),
                fromCheckpoint = checkpoint
            )
        } else {
            NavigationAlert.AttractionClose(
                attraction = attraction,
                fromCheckpoint = checkpoint
            )
        }
    }

    private fun arrivedAtAttractionsAlert(attraction: AttractionOnRoute): NavigationAlert {
        // Same single-or-grouped choice as the close alert, but with no checkpoint, since the
        // attraction has been reached.
        return if (attraction.hasRelatedPoints()) {
            NavigationAlert.ArrivedAtAttractions(
                attractions = attraction.pointAndRelated()
            )
        } else {
            NavigationAlert.ArrivedAtAttraction(
                attraction = attraction
            )
        }
    }
}

/*
 * Wraps a navigation attraction as an analyzed point on a route, with its route fraction,
 * distance, optional expected duration, reached checkpoints and a mutable visited flag. The
 * position is read from the wrapped attraction. The on-route versions of related attractions start
 * empty and can be assigned later.
 */
package pl.norririo.library.navigationEngine.pointOnRoute.attraction

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.math.dataStructure.PercentOfRoute
import pl.norririo.library.navigationEngine.model.NavigationAttraction
import pl.norririo.library.navigationEngine.pointOnRoute.AnalyzedPointOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.Checkpoint
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.Duration

data class AttractionOnRoute(
    val attraction: NavigationAttraction,
    override val percentOfRoute: PercentOfRoute,
    override val distanceTo: Distance,
    override val expectedDuration: Duration?,
    override val reachedCheckpoints: List<Checkpoint>,
    internal val relatedAttractions: List<NavigationAttraction>,
    override var wasVisited: Boolean
) : AnalyzedPointOnRoute() {

    /**
     * Delegates to the attraction, so the position always matches it.
     */
    override val position: LatLngAlt
        get() = attraction.position

    /**
     * Empty at first initialization
     */
    internal var relatedAttractionsOnRoute: List<AttractionOnRoute> = emptyList()
    internal fun hasRelatedPoints() : Boolean {
        return relatedAttractionsOnRoute.isNotEmpty()
    }
    /**
     * Puts this point first; for example, two related points give a three-item list headed by this
     * one.
     */
    internal fun pointAndRelated() : List<AttractionOnRoute> {
        return listOf(this) + relatedAttractionsOnRoute
    }

    override fun toString(): String {
        return "Attr ${attraction.position} distance $distanceTo"
    }

    companion object
}

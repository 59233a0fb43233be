/*
 * Places a navigation instruction on a route as an analyzed point whose position comes from the
 * instruction; related points on route can be attached later so callers handle them as a group.
 */
package pl.norririo.library.navigationEngine.pointOnRoute.instruction

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.math.dataStructure.PercentOfRoute
import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.navigationEngine.pointOnRoute.AnalyzedPointOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.Checkpoint
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.Duration

data class InstructionOnRoute(
    val instruction: NavigationInstruction,
    override val percentOfRoute: PercentOfRoute,
    override val distanceTo: Distance,
    override val expectedDuration: Duration?,
    override val reachedCheckpoints: List<Checkpoint>,
    internal val relatedInstructions: List<NavigationInstruction>,
    override var wasVisited: Boolean,
) : AnalyzedPointOnRoute()
{
    companion object {}

    override val position: LatLngAlt
        get() = instruction.position

    /**
     * Starts empty and, unlike relatedInstructions, is left out of the data class equals, hashCode
     * and copy.
     */
    internal var relatedInstructionsOnRoute: List<InstructionOnRoute> = emptyList()

    internal fun hasRelatedPoints(): Boolean = relatedInstructionsOnRoute.isNotEmpty()
    /**
     * This point always comes first, so two related points give a list of three.
     */
    internal fun pointAndRelated(): List<InstructionOnRoute> = listOf(this) + relatedInstructionsOnRoute
}

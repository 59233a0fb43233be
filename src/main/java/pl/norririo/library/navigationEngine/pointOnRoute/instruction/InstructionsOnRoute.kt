/*
 * Holds the route's instructions and the index of the one closest to the current position, and
 * turns that instruction's state into an alert. getAlert reads the closest instruction's state
 * under the given configuration and builds an arrival or proximity alert, choosing the grouped
 * variant when the instruction has related points.
 */
package pl.norririo.library.navigationEngine.pointOnRoute.instruction

import pl.norririo.library.navigationEngine.alert.NavigationAlert
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.pointOnRoute.AnalyzedPointOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.Checkpoint

data class InstructionsOnRoute(
    val closestInstructionIndex: Int,
    val nextOrLastInstructionIndex: Int,
    val allInstructions: List<InstructionOnRoute>,
)
{
    /**
     * Null when closestInstructionIndex is outside allInstructions, for example -1 or any index
     * into an empty list.
     */
    val closestInstruction: InstructionOnRoute?
        get() = allInstructions.getOrNull(closestInstructionIndex)

    /**
     * One past the closest index, so with three instructions and closest index 2 this is null.
     */
    val nextInstructionAfterClosest: InstructionOnRoute?
        get() = allInstructions.getOrNull(closestInstructionIndex + 1)


    internal fun getAlert(navigationConfiguration: NavigationConfiguration): NavigationAlert?
    {
        val closestInstruction = closestInstruction ?: return null
        return when (val state = closestInstruction.currentState(navigationConfiguration))
        {
            AnalyzedPointOnRoute.State.ArrivedAt -> arrivedAtInstructionsAlert(closestInstruction)
            is AnalyzedPointOnRoute.State.IsCloseTo -> instructionsCloseAlert(closestInstruction, state.checkpoint)
            // An instruction with no relevant state or one already visited produces no alert.
            AnalyzedPointOnRoute.State.Nothing,
            AnalyzedPointOnRoute.State.AlreadyWasVisited -> null
        }
    }

    private fun instructionsCloseAlert(
        instruction: InstructionOnRoute,
        checkpoint: Checkpoint
    ): NavigationAlert = if (instruction.hasRelatedPoints())
        /**
         * The grouped alert carries pointAndRelated() instead of the single instruction.
         */
        NavigationAlert.InstructionsClose(instruction.pointAndRelated(), checkpoint)
    else NavigationAlert.InstructionClose(instruction, checkpoint)

    private fun arrivedAtInstructionsAlert(instruction: InstructionOnRoute): NavigationAlert =
        if (instruction.hasRelatedPoints())
            NavigationAlert.ArrivedAtInstructions(instruction.pointAndRelated())
        else
            NavigationAlert.ArrivedAtInstruction(instruction)
}

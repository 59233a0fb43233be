/*
 * Sealed set of navigation alerts: payload-free objects for changes such as leaving or rejoining
 * the route, and data classes for arriving at or nearing attractions and instructions, in single
 * and list forms.
 */
package pl.norririo.library.navigationEngine.alert

import pl.norririo.library.navigationEngine.pointOnRoute.Checkpoint
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.instruction.InstructionOnRoute

/**
 * Something the user should be told about during navigation.
 */
sealed class NavigationAlert {

    object WaitingForLocation : NavigationAlert()

    object NavigationStarted : NavigationAlert()

    object ProposeAccessRoute : NavigationAlert()

    object OutOfRoute : NavigationAlert()

    object BackOnRoute : NavigationAlert()

    object GoingBackwards : NavigationAlert()

    /**
     * Single and plural forms are separate classes; the plural ones hold a list rather than one
     * object.
     */
    data class ArrivedAtAttraction(val attraction: AttractionOnRoute) : NavigationAlert()

    data class ArrivedAtAttractions(val attractions: List<AttractionOnRoute>) : NavigationAlert()

    /**
     * The Close variants also carry a Checkpoint, so two alerts for the same attraction from
     * different checkpoints are unequal data objects.
     */
    data class AttractionClose(
        val attraction: AttractionOnRoute,
        val fromCheckpoint: Checkpoint,
    ) : NavigationAlert()

    data class AttractionsClose(
        val attractions: List<AttractionOnRoute>,
        val fromCheckpoint: Checkpoint,
    ) : NavigationAlert()

    data class ArrivedAtInstruction(val instruction: InstructionOnRoute) : NavigationAlert()

    data class ArrivedAtInstructions(val instructions: List<InstructionOnRoute>) : NavigationAlert()

    data class InstructionClose(
        val instruction: InstructionOnRoute,
        val fromCheckpoint: Checkpoint,
    ) : NavigationAlert()

    data class InstructionsClose(
        val instructions: List<InstructionOnRoute>,
        val fromCheckpoint: Checkpoint,
    ) : NavigationAlert()
}

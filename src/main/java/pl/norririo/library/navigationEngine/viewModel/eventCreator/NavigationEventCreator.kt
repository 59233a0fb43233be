/*
 * Turns each NavigationAlert from the navigation engine into an ordered list of
 * NavigationViewEvent values for the view layer to play, speak, push or show. The public
 * mapToEvent picks one private mapper per alert type and passes along whether the application is
 * focused. Every mapper adds a local push only when the application is not focused, so a focused
 * app receives only sounds, voice messages and on-screen events. Text is built from
 * NavigationEngineResources phrases joined with raw spaces. The instruction mappers share one
 * "then"-separated joining pattern and the checkpoint significance check for voice.
 */
package pl.norririo.library.navigationEngine.viewModel.eventCreator

import pl.norririo.library.navigationEngine.alert.NavigationAlert
import pl.norririo.library.navigationEngine.pointOnRoute.Checkpoint
import pl.norririo.library.navigationEngine.pointOnRoute.CheckpointSignificance
import pl.norririo.library.navigationEngine.translations.NavigationEngineResources
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewEvent
import pl.norririo.library.navigationEngine.viewModel.viewData.sound.SoundType
import pl.norririo.library.presentationUtils.text.Text

/**
 * Holds no state besides the injected resources, so one instance can map any number of alerts in
 * any order.
 */
internal class NavigationEventCreator(
    private val navigationEngineResources: NavigationEngineResources
) {

    /**
     * Returns a fresh list on each call; an empty list means the alert produces no event at all,
     * as for WaitingForLocation and ProposeAccessRoute. NavigationStarted and GoingBackwards
     * ignore applicationFocused, while the other branches forward it to their mapper.
     */
    fun mapToEvent(alert: NavigationAlert, applicationFocused: Boolean): List<NavigationViewEvent> {
        // With no else branch, this when expression compiles only while every NavigationAlert
        // subtype is listed, so adding a subtype forces a new branch here.
        return when (alert) {
            is NavigationAlert.WaitingForLocation -> emptyList()
            is NavigationAlert.ProposeAccessRoute -> emptyList()
            is NavigationAlert.BackOnRoute -> mapBackOnRoute(applicationFocused)
            is NavigationAlert.NavigationStarted -> listOf(
                NavigationViewEvent.VoiceAssistantMessage(
                    navigationEngineResources.navigationStarted
                )
            )
            is NavigationAlert.OutOfRoute -> mapOutOfRoute(applicationFocused)
            is NavigationAlert.ArrivedAtAttraction -> mapArrivedAtAttraction(
                alert,
                applicationFocused
            )

            is NavigationAlert.AttractionClose -> mapAttractionClose(alert, applicationFocused)
            is NavigationAlert.AttractionsClose -> mapAttractionsClose(alert, applicationFocused)
            is NavigationAlert.ArrivedAtAttractions -> mapArrivedAtAttractions(
                alert,
                applicationFocused
            )
            is NavigationAlert.InstructionClose -> mapInstructionClose(alert, applicationFocused)
            is NavigationAlert.InstructionsClose -> mapInstructionsClose(alert, applicationFocused)
            is NavigationAlert.ArrivedAtInstruction -> mapArrivedAtInstruction(
                alert,
                applicationFocused
            )

            is NavigationAlert.ArrivedAtInstructions -> mapArrivedAtInstructions(
                alert,
                applicationFocused
            )
            // Matched by equality rather than a type check, so GoingBackwards is a single value;
            // it yields only the on-screen warning, with no sound, voice or push.
            NavigationAlert.GoingBackwards -> listOf(NavigationViewEvent.ShowGoingBackwards)
        }
    }


    /**
     * Events come out in a fixed order: the arrival sound, then the push when unfocused, then the
     * screen listing all arrived attractions. The push text is arrivedTo, one space, then every
     * attraction name, with no separator Text inserted between the names.
     */
    private fun mapArrivedAtAttractions(
        alert: NavigationAlert.ArrivedAtAttractions,
        applicationFocused: Boolean
    ): List<NavigationViewEvent> {
        return mutableListOf<NavigationViewEvent>().apply {
            add(NavigationViewEvent.PlaySound(SoundType.ArrivedAtAttraction))
            if (applicationFocused.not()) {
                add(
                    NavigationViewEvent.LocalPush(
                        listOf(
                            navigationEngineResources.arrivedTo,
                            Text.Raw(" ")
                        ) + alert.attractions.map { it.attraction.name })
                )
            }
            add(
                element = NavigationViewEvent.ShowArrivedAtAttractions(
                    alert.attractions
                )
            )
        }
    }

    /**
     * Follows the same sequence as the plural arrival mapper but for one attraction: the push
     * names just that attraction, and its single entry is handed to ShowArrivedAtAttractions.
     */
    private fun mapArrivedAtAttraction(
        alert: NavigationAlert.ArrivedAtAttraction,
        applicationFocused: Boolean
    ): List<NavigationViewEvent> {
        return mutableListOf<NavigationViewEvent>().apply {
            add(NavigationViewEvent.PlaySound(SoundType.ArrivedAtAttraction))
            if (applicationFocused.not()) {
                add(
                    NavigationViewEvent.LocalPush(
                        listOf(
                            navigationEngineResources.arrivedTo,
                            Text.Raw(" "),
                            alert.attraction.attraction.name
                        )
                    )
                )
            }
            add(
                element = NavigationViewEvent.ShowArrivedAtAttractions(
                    alert.attraction
                )
            )
        }
    }

    /**
     * Produces only the approach sound and, when unfocused, a push, with no on-screen event. The
     * distance shown is the first attraction's distanceTo. first() throws NoSuchElementException
     * on an empty list, so the alert must carry at least one attraction.
     */
    private fun mapAttractionsClose(
        alert: NavigationAlert.AttractionsClose,
        applicationFocused: Boolean
    ): List<NavigationViewEvent> {
        return mutableListOf<NavigationViewEvent>().apply {
            add(NavigationViewEvent.PlaySound(SoundType.AttractionClose))
            if (applicationFocused.not()) {
                add(
                    NavigationViewEvent.LocalPush(
                        listOf(
                            navigationEngineResources.attractions,
                            Text.Raw(" "),
                            navigationEngineResources.navigationIn,
                            Text.Raw(" "),
                            Text.Raw(
                                alert.attractions.first().distanceTo.toStringKmMetres()
                            )
                        )
                    )
                )
            }
        }
    }

    /**
     * Unlike the plural version, the distance comes from the alert's fromCheckpoint rather than
     * from the attraction. The push also starts with the attraction name before the navigationIn
     * phrase.
     */
    private fun mapAttractionClose(
        alert: NavigationAlert.AttractionClose,
        applicationFocused: Boolean
    ): List<NavigationViewEvent> {
        return mutableListOf<NavigationViewEvent>().apply {
            add(NavigationViewEvent.PlaySound(SoundType.AttractionClose))
            if (applicationFocused.not()) {
                add(
                    NavigationViewEvent.LocalPush(
                        listOf(
                            alert.attraction.attraction.name,
                            Text.Raw(" "),
                            navigationEngineResources.navigationIn,
                            Text.Raw(" "),
                            Text.Raw(alert.fromCheckpoint.distance.toStringKmMetres())
                        )
                    )
                )
            }
        }
    }

    /**
     * The instruction's own Text list is reused unchanged as the voice message and, when
     * unfocused, as the push, so both carry identical wording. Voice here is unconditional,
     * without the significance check used for approaching instructions.
     */
    private fun mapArrivedAtInstruction(
        alert: NavigationAlert.ArrivedAtInstruction,
        applicationFocused: Boolean
    ): List<NavigationViewEvent> {
        return mutableListOf<NavigationViewEvent>().apply {
            val text = alert.instruction.instruction.text
            add(NavigationViewEvent.VoiceAssistantMessage(text))
            if (applicationFocused.not()) {
                add(
                    NavigationViewEvent.LocalPush(
                        text = text
                    )
                )
            }
        }
    }

    /**
     * Builds one combined text, always speaks it, and also pushes it when unfocused.
     */
    private fun mapArrivedAtInstructions(
        alert: NavigationAlert.ArrivedAtInstructions,
        applicationFocused: Boolean
    ): List<NavigationViewEvent> {
        val text = mutableListOf<Text>().apply {
            // The separator goes only between items: for instructions A, B, C the text becomes A,
            // " ", then, " ", B, " ", then, " ", C, with no trailing then after C. An empty list
            // yields an empty text, yet the voice event is still added.
            for ((index, instructionOnRoute) in alert.instructions.withIndex()) {
                addAll(instructionOnRoute.instruction.text)
                if (index != alert.instructions.lastIndex) {
                    add(Text.Raw(" "))
                    add(navigationEngineResources.then)
                    add(Text.Raw(" "))
                }
            }
        }
        return mutableListOf<NavigationViewEvent>().apply {
            add(NavigationViewEvent.VoiceAssistantMessage(text = text))
            if (applicationFocused.not()) {
                add(
                    NavigationViewEvent.LocalPush(
                        text = text
                    )
                )
            }
        }
    }

    /**
     * The text is navigationIn, then the fromCheckpoint distance with one space on each side, then
     * the instruction text. Voice depends on checkpoint significance and the push on focus, so a
     * focused app approaching a non-High checkpoint gets an empty list.
     */
    private fun mapInstructionClose(
        alert: NavigationAlert.InstructionClose,
        applicationFocused: Boolean
    ) : List<NavigationViewEvent> {
        val text = mutableListOf<Text>().apply {
            add(navigationEngineResources.navigationIn)
            add(Text.Raw(" ${alert.fromCheckpoint.distance.toStringKmMetres()} "))
            addAll(alert.instruction.instruction.text)
        }
        return mutableListOf<NavigationViewEvent>().apply {
            if (shouldGenerateVoiceMessage(alert.fromCheckpoint)){
                add(NavigationViewEvent.VoiceAssistantMessage(text))
            }
            if (applicationFocused.not()){
                add(
                    NavigationViewEvent.LocalPush(
                        text = text
                    )
                )
            }
        }
    }

    // Only high-significance checkpoints are announced by voice.
    private fun shouldGenerateVoiceMessage(checkpoint: Checkpoint): Boolean {
        // Any significance other than High returns false.
        if (checkpoint.significance == CheckpointSignificance.High){
            return true
        }
        return false
    }

    /**
     * Puts the same navigationIn-and-distance prefix as the single-instruction case in front of
     * the "then"-joined list used for arrived-at instructions. For an empty instructions list, the
     * text is only that prefix. Voice and push follow the same significance and focus rules as the
     * single-instruction case.
     */
    private fun mapInstructionsClose(alert: NavigationAlert.InstructionsClose, applicationFocused: Boolean): List<NavigationViewEvent> {
        val text = mutableListOf<Text>().apply {
            add(navigationEngineResources.navigationIn)
            add(Text.Raw(" ${alert.fromCheckpoint.distance.toStringKmMetres()} "))
            for ((index, instructionOnRoute) in alert.instructions.withIndex()) {
                addAll(instructionOnRoute.instruction.text)
                if (index != alert.instructions.lastIndex) {
                    add(Text.Raw(" "))
                    add(navigationEngineResources.then)
                    add(Text.Raw(" "))
                }
            }
        }
        return mutableListOf<NavigationViewEvent>().apply {
            if (shouldGenerateVoiceMessage(alert.fromCheckpoint)){
                add(
                    NavigationViewEvent.VoiceAssistantMessage(
                        text = text
                    )
                )
            }
            if (applicationFocused.not()){
                add(
                    NavigationViewEvent.LocalPush(
                        text = text
                    )
                )
            }
        }
    }

    /**
     * Signals the return to the route with a sound only, never a voice message. The backToTheRoad
     * phrase is used just for the push when unfocused.
     */
    private fun mapBackOnRoute(applicationFocused: Boolean): List<NavigationViewEvent> {
        val backOnRoute = navigationEngineResources.backToTheRoad
        return mutableListOf<NavigationViewEvent>().apply {
            add(NavigationViewEvent.PlaySound(SoundType.BackOnRoute))
            if (applicationFocused.not()){
                add(
                    NavigationViewEvent.LocalPush(backOnRoute)
                )
            }
        }
    }

    /**
     * Leaving the route is always spoken with the youAreOffTheRoad phrase, and the same phrase is
     * pushed when unfocused.
     */
    private fun mapOutOfRoute(applicationFocused: Boolean): List<NavigationViewEvent> {
        val offTheRoad = navigationEngineResources.youAreOffTheRoad
        return mutableListOf<NavigationViewEvent>().apply {
            add(
                NavigationViewEvent.VoiceAssistantMessage(offTheRoad)
            )
            if (applicationFocused.not()){
                add(
                    NavigationViewEvent.LocalPush(
                        text = offTheRoad
                    )
                )
            }
        }

    }

}

/*
 * Sealed set of one-off view events; the text-based ones store a list and offer a constructor for
 * a single item.
 */
package pl.norririo.library.navigationEngine.viewModel.viewData

import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute
import pl.norririo.library.navigationEngine.viewModel.viewData.sound.SoundType
import pl.norririo.library.presentationUtils.text.Text

/**
 * One-off things the navigation view does: speak, play a sound, show a push or a popup.
 */
sealed class NavigationViewEvent {

    /**
     * The single-text constructor wraps the text in a one-element list, so readers use texts in
     * both cases.
     */
    class VoiceAssistantMessage(text: List<Text>) : NavigationViewEvent() {
        val texts: List<Text> = text

        constructor(text: Text) : this(listOf(text))
    }

    class LocalPush(text: List<Text>) : NavigationViewEvent() {
        val texts: List<Text> = text

        constructor(text: Text) : this(listOf(text))
    }

    class PlaySound(val type: SoundType) : NavigationViewEvent()

    class ShowArrivedAtAttractions(val attractions: List<AttractionOnRoute>) : NavigationViewEvent() {
        constructor(attraction: AttractionOnRoute) : this(listOf(attraction))
    }

    /**
     * An object with no payload, so every going-backwards event is the same instance.
     */
    object ShowGoingBackwards : NavigationViewEvent()
}

/*
 * Passes every value to the downstream collector except VoiceAssistantMessage and PlaySound
 * events, which it drops while the view model's current state has voice disabled.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewEvent

class VoiceFilterCollector<T>(
    private val downstream: FlowCollector<T?>,
    private val viewModel: AndroidNavigationViewModel
) :
    FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // The voice flag is read again for each value, so a change takes effect on the next event;
        // null values pass through.
        if ((value is NavigationViewEvent.VoiceAssistantMessage || value is NavigationViewEvent.PlaySound)
            && viewModel.androidStateFlow.value.isVoiceEnabled.not()
        ) {
            // voice events are dropped while voice is disabled
        } else {
            downstream.emit(value)
        }
    }
}

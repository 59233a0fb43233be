package pl.norririo.library.navigationViewLibrary

import pl.norririo.library.mvvm.architecture.result.ViewResult

/**
 * Changes of the Android part of the navigation screen: the selected panel and the voice switch.
 */
sealed class AndroidNavigationViewResult : ViewResult<AndroidNavigationViewState> {

    class ButtonSelected(private val panel: NavigationPanelState) : AndroidNavigationViewResult() {
        override fun toViewState(lastState: AndroidNavigationViewState): AndroidNavigationViewState =
            lastState.copy(currentPanel = panel)
    }

    class VoiceEnabledChange(private val isEnabled: Boolean) : AndroidNavigationViewResult() {
        override fun toViewState(lastState: AndroidNavigationViewState): AndroidNavigationViewState =
            lastState.copy(isVoiceEnabled = isEnabled)
    }
}

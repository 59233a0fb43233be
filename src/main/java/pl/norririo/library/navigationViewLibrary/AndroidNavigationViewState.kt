/*
 * Holds the current panel, TURNS by default, and the voice flag, off by default.
 */
package pl.norririo.library.navigationViewLibrary

data class AndroidNavigationViewState(
    val currentPanel: NavigationPanelState = NavigationPanelState.TURNS,
    val isVoiceEnabled: Boolean = false
)

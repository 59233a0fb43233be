package pl.norririo.library.navigationEngine

import pl.norririo.library.navigationEngine.alert.NavigationAlert

/**
 * Outcome of one location update: the new [state] and the [alerts] it raised.
 */
data class NavigationResult(
    val state: NavigationState,
    val alerts: List<NavigationAlert>,
)

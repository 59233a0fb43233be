package pl.norririo.library.navigationEngine.model

import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * A route to navigate: its [trace], the [attractions] along it and the turn-by-turn [instructions].
 */
data class RouteForNavigation(
    val trace: List<LatLngAlt>,
    val attractions: List<NavigationAttraction>,
    val instructions: List<NavigationInstruction>,
)

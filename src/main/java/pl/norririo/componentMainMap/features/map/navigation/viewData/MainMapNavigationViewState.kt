/*
 * Immutable state pairing navigation instructions with a trace of coordinates; both lists default
 * to empty, so `MainMapNavigationViewState()` holds neither.
 */
package pl.norririo.componentMainMap.features.map.navigation.viewData

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.model.NavigationInstruction

data class MainMapNavigationViewState(
    val landmarks: List<NavigationInstruction> = emptyList(),
    val trace: List<LatLng> = emptyList(),
)

/*
 * Effects the welcome screen reacts to: clearing its search or showing a selected map POI.
 */
package pl.norririo.componentMainMap.features.welcome

import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi

sealed class MapWelcomeViewEffect {
    object ClearSearch : MapWelcomeViewEffect()
    class SelectedMapRoutePoi(val poi: MapPoi) : MapWelcomeViewEffect()
}

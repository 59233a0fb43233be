package pl.norririo.componentMainMap.features.map.mapRoute.widget.longClick

import pl.norririo.library.latLngAlt.LatLng

/**
 * Actions of the cloud shown after a long click on the map.
 */
sealed class MapLongClickCloudAction {
    class StartRouteFindingWith(val position: LatLng) : MapLongClickCloudAction()
}

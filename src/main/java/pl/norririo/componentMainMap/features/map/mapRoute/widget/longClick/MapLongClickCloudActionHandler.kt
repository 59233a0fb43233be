package pl.norririo.componentMainMap.features.map.mapRoute.widget.longClick

import pl.norririo.library.latLngAlt.LatLng

/**
 * Receives the actions chosen in the long click cloud.
 */
interface MapLongClickCloudActionHandler {

    fun handle(action: MapLongClickCloudAction)

    /** Route finding to the long clicked [position] */
    fun navigate(position: LatLng) = handle(MapLongClickCloudAction.StartRouteFindingWith(position))
}

/*
 * Lists the actions a route poi cloud can emit, each carrying the poi or position it acts on, so a
 * handler can match every case.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.library.latLngAlt.LatLng

sealed class MapRoutePoiCloudAction {
    class StartRouteFindingWith(val mapPoi: MapPoi) : MapRoutePoiCloudAction()

    class StartRouteFindingWithPosition(val position: LatLng) : MapRoutePoiCloudAction()

    class FindRouteWithGoogleMaps(val position: LatLng) : MapRoutePoiCloudAction()

    class AddToFindRouteSketch(val poi: MapPoi) : MapRoutePoiCloudAction()

    class More(val mapPoi: MapPoi) : MapRoutePoiCloudAction()
}

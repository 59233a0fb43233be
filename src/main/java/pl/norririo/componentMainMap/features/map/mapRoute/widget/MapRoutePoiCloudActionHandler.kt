package pl.norririo.componentMainMap.features.map.mapRoute.widget

/**
 * Receives the actions chosen in a point's cloud.
 */
interface MapRoutePoiCloudActionHandler {
    fun handle(action: MapRoutePoiCloudAction)
}

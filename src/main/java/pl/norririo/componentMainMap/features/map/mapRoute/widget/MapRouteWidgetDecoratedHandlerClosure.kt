package pl.norririo.componentMainMap.features.map.mapRoute.widget

/** Closes the route point's cloud before passing its action on to the widget's handler */
internal class MapRouteWidgetDecoratedHandlerClosure(
    private val model: MapRouteWidgetModel,
    private val widget: MapRouteWidget
) : MapRoutePoiCloudActionHandler {
    override fun handle(action: MapRoutePoiCloudAction) {
        model.removeSelectedPoi()
        widget.handler.handle(action)
    }
}

package pl.norririo.componentMainMap.features.map.pois.guidePois

/** Reclusters the markers whenever the camera stops. */
internal class PoiMarkersWidgetClosure1x1(
    private val widget: PoiMarkersWidget,
) : () -> Unit {
    override fun invoke() {
        widget.scope.launchWhenCreated(PoiMarkersWidgetClosure1x1x1(widget))
    }
}

/*
 * Forwards each call, which takes no arguments, to the model's camera-move handling.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

internal class MapRouteWidgetClosure1x2(
    private val model: MapRouteWidgetModel
) : () -> Unit {
    override fun invoke() {
        model.onCameraMove()
    }
}

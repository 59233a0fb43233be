/*
 * Callable that, when invoked, tells the widget's cluster group and then the model that the map
 * camera has stopped moving.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import android.graphics.Bitmap

import pl.norririo.mapEngine.engine.MapEngine

internal class MapRouteWidgetClosure1x1(
    private val widget: MapRouteWidget,
    private val model: MapRouteWidgetModel,
    private val engine: MapEngine<Bitmap>
) : () -> Unit {
    override fun invoke() {
        widget.scope.launchWhenCreated {
            widget.clusterGroup.onCameraIdle()
            // Visible bounds are read when the launched block runs, not when invoke is called.
            model.onCameraIdle(engine.visibleBounds)
        }
    }
}

/*
 * Handles a marker tap pair by selecting the poi in the model. This happens only when the tapped
 * item is a MapPoi whose group matches this widget's tag, and any other item is ignored.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.mapEngine.clustering.ClusterItem
import pl.norririo.mapEngine.marker.Marker

internal class MapRouteWidgetClosure1x3(
    private val widget: MapRouteWidget,
    private val model: MapRouteWidgetModel
) : (Pair<Marker, ClusterItem>) -> Unit {
    override fun invoke(pair: Pair<Marker, ClusterItem>) {
        val (marker, item) = pair
        if (item is MapPoi && item.group == widget.groupTag.tag) {
            model.mapRoutePoiSelected(item)
        }
    }
}

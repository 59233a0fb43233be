/*
 * Maps each cluster group tag to one annotation group, which is created on first request with the
 * shared map view and renderer. Zoom changes and clearing are passed on to every group created so
 * far.
 */
package pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.annotations.group

import android.graphics.Bitmap
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.annotations.RenderAnnotation
import pl.norririo.mapEngine.clustering.ClusterGroup
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.clustering.renderer.DefaultClusterRenderer

class RenderAnnotationGroups(
    private val mapView: AndroidMapView,
    private val renderer: DefaultClusterRenderer<RenderAnnotation, Bitmap>
) {

    private val map = HashMap<ClusterGroupTag, RenderAnnotationGroup>()

    /**
     * Repeated calls with an equal tag return the same group, so the points and zoom it has stored
     * are kept between calls.
     */
    fun getOrCreate(groupTag: ClusterGroupTag) = map.getOrPut(groupTag) {
        val group = ClusterGroup(mapView, renderer, groupTag)
        RenderAnnotationGroup(
            clusterGroup = group,
        )
    }

    suspend fun zoomChanged(zoom: Int) {
        map.forEach {
            it.value.zoomChanged(zoom)
        }
    }

    /**
     * Groups stay in the map after clearing, but their stored points become empty, so later zoom
     * changes cluster nothing.
     */
    suspend fun removeAll() {
        map.forEach { (_, group) ->
            group.newPoints(emptyList())
        }
    }

}

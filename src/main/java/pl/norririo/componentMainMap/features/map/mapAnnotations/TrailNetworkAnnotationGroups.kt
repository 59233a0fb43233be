/*
 * Keeps one annotation group per tag, all built on the same map view and renderer. Groups are
 * created lazily, and show, hide and clear calls go to every group made so far.
 */
package pl.norririo.componentMainMap.features.map.mapAnnotations

import android.graphics.Bitmap
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.mapEngine.clustering.ClusterGroup
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.clustering.renderer.DefaultClusterRenderer

internal class TrailNetworkAnnotationGroups(
    private val mapView: AndroidMapView,
    private val renderer: DefaultClusterRenderer<TrailNetworkAnnotation, Bitmap>
) {
    private val map = hashMapOf<ClusterGroupTag, TrailNetworkAnnotationGroup>()

    /**
     * The same tag always returns the same group; a missing group is created and stored.
     */
    fun getOrCreate(groupTag: ClusterGroupTag) =
        map[groupTag]
            ?: TrailNetworkAnnotationGroup(ClusterGroup(mapView, renderer, groupTag))
                .also { map[groupTag] = it }

    suspend fun showItems() =
        map.values.forEach { annotationGroup ->
            annotationGroup.showPoints()
        }

    suspend fun hideItems() =
        map.values.forEach { annotationGroup ->
            annotationGroup.hidePoints()
        }

    /**
     * Empties each group's stored points but keeps the groups and their visibility flags; hidden
     * groups only drop their stored list.
     */
    suspend fun removeAll() =
        map.values.forEach { annotationGroup ->
            annotationGroup.newPoints(emptyList())
        }
}

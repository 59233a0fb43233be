/*
 * Stores one cluster group's latest points and a visibility flag, so points can be replaced while
 * hidden and handed to the group only once shown.
 */
package pl.norririo.componentMainMap.features.map.mapAnnotations

import android.graphics.Bitmap
import pl.norririo.mapEngine.clustering.ClusterGroup

private const val CLUSTER_INCLUDE_ALL_POINTS = 3

internal class TrailNetworkAnnotationGroup(
    val clusterGroup: ClusterGroup<TrailNetworkAnnotation, Bitmap>
) {
    private var points = emptyList<TrailNetworkAnnotation>()
    /**
     * Starts false, so points given before the first showPoints call stay off the map.
     */
    private var itemsVisible = false

    suspend fun newPoints(points: List<TrailNetworkAnnotation>) {
        // While hidden, the new points are only stored, and showPoints pushes them later.
        if (itemsVisible) clusterGroup.clusterItems(points)
        clusterGroup.minClusterSize = CLUSTER_INCLUDE_ALL_POINTS
        this.points = points
    }

    suspend fun hidePoints() {
        itemsVisible = false
        clusterGroup.clusterItems(emptyList())
    }

    suspend fun showPoints() {
        itemsVisible = true
        clusterGroup.clusterItems(points)
    }

}

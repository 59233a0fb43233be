/*
 * Keeps the latest annotation list and the current zoom, and passes the cluster group only the
 * annotations whose minimum zoom is at or below that zoom. New points are filtered by the stored
 * zoom, and a zoom change filters the stored points again.
 */
package pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.annotations.group

import android.graphics.Bitmap
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.annotations.RenderAnnotation
import pl.norririo.mapEngine.clustering.ClusterGroup

class RenderAnnotationGroup(
    val clusterGroup: ClusterGroup<RenderAnnotation, Bitmap>
) {

    private var currentPoints: List<RenderAnnotation> = emptyList()

    /**
     * Starts at 0, so until zoomChanged is first called only annotations with a minimumZoom of 0
     * or less reach the cluster group.
     */
    private var currentZoom: Int = 0

    var minimumClusterSize = 3

    suspend fun newPoints(points: List<RenderAnnotation>) {
        clusterGroup.clusterItems(filterByZoom(points, currentZoom))
        clusterGroup.minClusterSize = minimumClusterSize
        currentPoints = points
    }
    suspend fun zoomChanged(zoom: Int) {
        currentZoom = zoom
        clusterGroup.clusterItems(filterByZoom(currentPoints, zoom))
    }

    private fun filterByZoom(points: List<RenderAnnotation>, zoom: Int) = points.filter {
        zoom >= it.trailAnnotation.minimumZoom
    }

}

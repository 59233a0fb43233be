package pl.norririo.mapEngine.clustering

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sinh
import kotlin.math.tan
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.mapEngine.clustering.renderer.DefaultClusterRenderer
import pl.norririo.mapEngine.mapView.MapView

/**
 * A group of items clustered together by the camera's zoom and drawn by [clusterRenderer].
 *
 * Taking the items in order, each item not yet in a cluster gathers the free items within a square of
 * [CELL_SIZE_PX] screen pixels around it at the current zoom; when there are at least [minClusterSize] of them they
 * form one cluster, otherwise each is drawn alone.
 */
class ClusterGroup<T : ClusterItem, Icon>(
    private val mapEngine: MapView<Icon>,
    private val clusterRenderer: DefaultClusterRenderer<T, Icon>,
    val groupTag: ClusterGroupTag,
) {

    /**
     * Smallest number of items gathered around one item that are drawn as a cluster.
     */
    var minClusterSize: Int = 4

    private var items: List<T> = emptyList()

    /**
     * Replaces the items of this group and draws them clustered for the current zoom.
     */
    suspend fun clusterItems(items: List<T>) {
        this.items = items
        cluster()
    }

    /**
     * Clusters the items again for the zoom the camera stopped at.
     */
    suspend fun onCameraIdle() {
        cluster()
    }

    private suspend fun cluster() {
        val items = items
        val zoom = mapEngine.waitForEngine().cameraPosition.zoom
        clusterRenderer.render(groupTag, createClusters(items, zoom))
    }

    private fun createClusters(items: List<T>, zoom: Double): List<Cluster<T>> {
        val span = CELL_SIZE_PX / (WORLD_SIZE_PX * 2.0.pow(zoom))
        val free = items.toMutableList()
        val clusters = mutableListOf<Cluster<T>>()
        while (free.isNotEmpty()) {
            val x = worldX(free.first())
            val y = worldY(free.first())
            val near = free.filter { abs(worldX(it) - x) <= span / 2 && abs(worldY(it) - y) <= span / 2 }
            free.removeAll(near)
            val bounds = MapBounds.create(
                southLat = latitudeOf(y + span / 2),
                northLat = latitudeOf(y - span / 2),
                westLon = longitudeOf(x - span / 2),
                eastLon = longitudeOf(x + span / 2),
            )
            if (near.size >= minClusterSize) {
                val position = LatLng.create(near.sumOf { it.latitude } / near.size, near.sumOf { it.longitude } / near.size)
                clusters.add(Cluster(position, near, groupTag, bounds))
            } else {
                near.forEach { clusters.add(Cluster(LatLng.create(it.latitude, it.longitude), listOf(it), groupTag, bounds)) }
            }
        }
        return clusters
    }

    private companion object {
        const val WORLD_SIZE_PX = 512.0
        const val CELL_SIZE_PX = 100.0
        const val MAX_LATITUDE = 85.05112878

        // Web Mercator position of a point, 0..1 from west to east and from north to south
        fun worldX(latLng: LatLng) = (latLng.longitude + 180.0) / 360.0

        fun worldY(latLng: LatLng): Double {
            val latitude = latLng.latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE) * PI / 180.0
            return (1.0 - ln(tan(latitude) + 1.0 / cos(latitude)) / PI) / 2.0
        }

        fun longitudeOf(worldX: Double) = worldX * 360.0 - 180.0

        fun latitudeOf(worldY: Double) = atan(sinh(PI * (1.0 - 2.0 * worldY))) * 180.0 / PI
    }
}

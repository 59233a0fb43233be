/*
 * Lays a grid of square screen cells over the map. Each call to onCameraIdle removes every marker
 * this class made, then adds one cluster marker for each crowded cell and one marker per item
 * everywhere else. setItems stores the list and regroups at once. The class sets no camera
 * listener itself, so camera moves reach it only through calls to onCameraIdle. Clicks are routed
 * through onMarkerClick by the marker's tag.
 */
package library.admistad.pl.map_library.Clustering

import android.content.Context
import android.graphics.Point
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import library.admistad.pl.map_library.Marker.MarkerOptionsCreator

/**
 * Shows items on [map], grouping those that lie close together on the screen into clusters of at least
 * the minimum cluster size. Each marker carries its [Cluster] as tag (one item for a single marker).
 */
class ClusterManager<T : ClusterItem>(
    context: Context,
    private val map: GoogleMap,
    private val markerCreator: MarkerOptionsCreator
) {

    /** What happens on a click on a marker. */
    interface Callbacks<T : ClusterItem> {
        fun onClusterClick(cluster: Cluster<T>): Boolean
        fun onClusterItemClick(clusterItem: T): Boolean
        fun onNotClusterMarkerClick(marker: Marker): Boolean
    }

    /**
     * Cell edge in pixels: at a density of 2, 60 dp gives 120 px.
     */
    private val cellSize = (CELL_SIZE_DP * context.resources.displayMetrics.density).toInt()
    private var iconGenerator: IconGenerator<T> = DefaultIconGenerator(context)
    private var callbacks: Callbacks<T>? = null
    private var minClusterSize = 3
    private var items: List<T> = emptyList()
    private val markers = mutableListOf<Marker>()

    init {
        // This takes over the map's single marker click listener, so any listener set on the map
        // before is replaced.
        map.setOnMarkerClickListener(::onMarkerClick)
    }

    fun setIconGenerator(iconGenerator: IconGenerator<T>) {
        this.iconGenerator = iconGenerator
    }

    fun setCallbacks(callbacks: Callbacks<T>) {
        this.callbacks = callbacks
    }

    fun setMinClusterSize(minClusterSize: Int) {
        this.minClusterSize = minClusterSize
    }

    fun setItems(items: List<T>) {
        this.items = items
        onCameraIdle()
    }

    /** Groups the items again for the current camera. */
    fun onCameraIdle() {
        markers.forEach { it.remove() }
        markers.clear()
        val projection = map.projection
        // floorDiv keeps cells correct off screen: x = -10 with 120 px cells falls in cell -1,
        // where plain division would give 0 and merge it with the cell from 0 to 119.
        items.groupBy { item ->
            val point: Point = projection.toScreenLocation(LatLng(item.getLatitude(), item.getLongitude()))
            Math.floorDiv(point.x, cellSize) to Math.floorDiv(point.y, cellSize)
        }.values.forEach { group ->
            if (group.size >= minClusterSize && group.size > 1) {
                // A cell needs at least minClusterSize items and never fewer than two to form a
                // cluster, so a lone item always gets its own marker.
                addMarker(Cluster(group), iconGenerator.getClusterIcon(Cluster(group)), null, null)
            } else {
                group.forEach { addMarker(Cluster(listOf(it)), iconGenerator.getClusterItemIcon(it), it.getSnippet(), it.getTitle()) }
            }
        }
    }

    private fun addMarker(cluster: Cluster<T>, icon: com.google.android.gms.maps.model.BitmapDescriptor, snippet: String?, title: String?) {
        map.addMarker(markerCreator.create(cluster.position, icon, snippet, title))?.let {
            it.tag = cluster
            markers.add(it)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onMarkerClick(marker: Marker): Boolean {
        val cluster = marker.tag as? Cluster<T>
        // Without callbacks the click returns false, which leaves the map's default marker
        // handling in place.
        val listener = callbacks ?: return false
        return when {
            cluster == null -> listener.onNotClusterMarkerClick(marker)
            cluster.items.size == 1 -> listener.onClusterItemClick(cluster.items[0])
            else -> listener.onClusterClick(cluster)
        }
    }

    private companion object {
        const val CELL_SIZE_DP = 60
    }
}

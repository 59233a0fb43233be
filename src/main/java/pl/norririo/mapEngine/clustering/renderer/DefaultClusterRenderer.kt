package pl.norririo.mapEngine.clustering.renderer

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pl.norririo.mapEngine.clustering.Cluster
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.clustering.ClusterItem
import pl.norririo.mapEngine.clustering.icon.IconGenerator
import pl.norririo.mapEngine.mapView.MapView
import pl.norririo.mapEngine.marker.AnchorType
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.mapEngine.marker.MarkerOptions

/**
 * Draws the clusters of one or more [pl.norririo.mapEngine.clustering.ClusterGroup]s as markers.
 *
 * Each marker carries its [Cluster] as tag (a single item is a cluster of one), so that the engine can tell
 * cluster clicks from item clicks. Markers of clusters that did not change are kept.
 */
class DefaultClusterRenderer<T : ClusterItem, Icon>(
    private val mapEngine: MapView<Icon>,
    private val clusterIconGenerator: IconGenerator<T, Icon>,
) {

    /**
     * Anchor type of the drawn markers.
     */
    var default: AnchorType = AnchorType.ANCHORED

    private val mutex = Mutex()

    private val drawnMarkers = HashMap<ClusterGroupTag, Map<Cluster<T>, Marker>>()

    /**
     * Replaces the markers of [groupTag] with markers of [clusters].
     */
    suspend fun render(groupTag: ClusterGroupTag, clusters: List<Cluster<T>>) = mutex.withLock {
        val engine = mapEngine.waitForEngine()
        val drawn = drawnMarkers[groupTag].orEmpty()

        drawn.filterKeys { it !in clusters }.values.forEach { engine.removeMarker(it) }
        drawnMarkers[groupTag] = clusters.distinct().associateWith { cluster ->
            drawn[cluster] ?: engine.addMarker(createMarkerOptions(cluster))
        }

        engine.clusterFinished()
    }

    private suspend fun createMarkerOptions(cluster: Cluster<T>): MarkerOptions<Icon> {
        val icon = if (cluster.isClustered) {
            clusterIconGenerator.getClusterIcon(cluster)
        } else {
            clusterIconGenerator.getClusterItemIcon(cluster.items.first())
        }
        return MarkerOptions(
            position = cluster.position,
            icon = icon,
            anchorType = default,
            tag = cluster,
            iconId = cluster.getIconKey(),
        )
    }
}

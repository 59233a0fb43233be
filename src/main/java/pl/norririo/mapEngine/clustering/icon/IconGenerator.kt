package pl.norririo.mapEngine.clustering.icon

import pl.norririo.mapEngine.clustering.Cluster
import pl.norririo.mapEngine.clustering.ClusterItem

/**
 * Creates the marker icons of clusters and of single items.
 */
abstract class IconGenerator<T : ClusterItem, Icon> {

    abstract suspend fun getClusterIcon(cluster: Cluster<T>): Icon

    abstract suspend fun getClusterItemIcon(item: T): Icon
}

package pl.norririo.mapEngine.clustering

import pl.norririo.library.latLngAlt.LatLng

/**
 * An item that can be put into a [Cluster]; its position is the item itself.
 *
 * @property iconCacheKey key under which the item's icon is cached and shared with equal items
 */
interface ClusterItem : LatLng {
    val iconCacheKey: String
}

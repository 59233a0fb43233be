package pl.norririo.mapEngine.clustering

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds

/**
 * A Cluster of items. A Cluster with more than one item is clustered.
 *
 * @property position Position of the cluster
 * @property items all cluster items that its combined from
 * @property groupTag Cluster group that it is inside
 * @property bounds Bounds of the cluster, used by [contains]
 * @property isClustered is cluster combined from multiple items
 */
data class Cluster<T : ClusterItem>(
    val position: LatLng,
    val items: List<T>,
    val groupTag: ClusterGroupTag,
    private val bounds: MapBounds,
    private val buckets: IntArray = iconBuckets
) : LatLng by position {

    val isClustered = items.size > 1

    override val latitude: Double
        get() = position.latitude
    override val longitude: Double
        get() = position.longitude

    fun contains(point: LatLng): Boolean {
        return bounds.isInBounds(LatLngAlt.create(point.latitude, point.longitude))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Cluster<*>) return false

        if (position != other.position) return false
        if (items != other.items) return false
        if (groupTag != other.groupTag) return false

        return true
    }

    override fun hashCode(): Int {
        var result = position.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + groupTag.hashCode()
        return result
    }

    fun getIconKey(): String {
        return when {
            isClustered -> "bucket_${groupTag.tag}_${getClusterIconBucket()}"
            else -> items.first().iconCacheKey
        }
    }

    fun getClusterIconBucket(): Int {
        val count = items.size
        if (count <= iconBuckets[0]) {
            return count
        }
        for (i in 0 until iconBuckets.size - 1) {
            if (count < iconBuckets[i + 1]) {
                return iconBuckets[i]
            }
        }
        return iconBuckets[iconBuckets.size - 1]
    }

    companion object {
        private val iconBuckets = intArrayOf(
            20, 25, 30, 40,
            50, 75, 100, 150,
            200, 250, 300, 350, 400, 450, 500,
            1000, 5000, 10000, 20000
        )
    }
}

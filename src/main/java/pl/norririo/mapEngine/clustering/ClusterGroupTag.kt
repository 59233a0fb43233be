package pl.norririo.mapEngine.clustering

/**
 * Names a [ClusterGroup]; clusters of different groups are never merged.
 */
data class ClusterGroupTag(val tag: String)

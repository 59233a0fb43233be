package pl.norririo.framework.core_treespot_framework.router.tile

/**
 * A point in pixels of a map tile.
 */
data class Point(var x: Double = 0.0, var y: Double = 0.0)

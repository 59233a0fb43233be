/*
 * Names two tile sizes, each holding its integer size in intSize.
 */
package pl.norririo.framework.core_treespot_framework.router.tile

enum class TileSize(val intSize: Int) {
    NORMAL(512),
    SMALL(256),
}

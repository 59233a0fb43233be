/*
 * Contract for a tile type: numeric id, source URL and base-tile flag.
 */
package pl.norririo.mapEngine.tile

interface MapTileType {
    val id: Int
    val url: String
    val isBaseTile: Boolean
}

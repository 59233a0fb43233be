/*
 * A singleton tile type that points at a style JSON and is registered as a non-base tile with id
 * 6.
 */
package pl.norririo.componentMainMap.features.map.tile

import pl.norririo.mapEngine.tile.MapTileType

object AmistadMapTileType : MapTileType {
    override val url: String = "https://tiles.example/styles/default.json"
    override val id: Int = 6
    override val isBaseTile: Boolean = false
}

/*
 * Base map tile type with id 5, drawn with the Mapbox outdoors style.
 */
package pl.norririo.mapboxEngine.tile

import pl.norririo.mapEngine.tile.MapTileType

object TerrainMapTileType : MapTileType {
	override val id = 5
	override val url = "mapbox://styles/mapbox/outdoors-v11"
	override val isBaseTile = true
}

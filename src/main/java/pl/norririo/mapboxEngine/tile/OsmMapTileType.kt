/*
 * Base map tile type with id 1, drawn with the Mapbox light style.
 */
package pl.norririo.mapboxEngine.tile

import pl.norririo.mapEngine.tile.MapTileType

object OsmMapTileType : MapTileType {
	override val id = 1
	override val url = "mapbox://styles/mapbox/light-v10"
	override val isBaseTile = true
}

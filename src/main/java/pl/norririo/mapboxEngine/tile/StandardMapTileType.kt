/*
 * Base map tile type with id 2, drawn with the Mapbox streets style.
 */
package pl.norririo.mapboxEngine.tile

import pl.norririo.mapEngine.tile.MapTileType

object StandardMapTileType : MapTileType {
	override val id = 2
	override val url = "mapbox://styles/mapbox/streets-v11"
	override val isBaseTile = true
}

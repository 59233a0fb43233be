/*
 * Base map tile type with id 4, drawn with the Mapbox satellite-streets style.
 */
package pl.norririo.mapboxEngine.tile

import pl.norririo.mapEngine.tile.MapTileType

object HybridMapTileType : MapTileType {
	override val id = 4
	override val url = "mapbox://styles/mapbox/satellite-streets-v11"
	override val isBaseTile = true
}

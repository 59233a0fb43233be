/*
 * Base map tile type with id 3, drawn with the Mapbox satellite style.
 */
package pl.norririo.mapboxEngine.tile

import pl.norririo.mapEngine.tile.MapTileType

object SatelliteMapTileType : MapTileType {
	override val id = 3
	override val url = "mapbox://styles/mapbox/satellite-v9"
	override val isBaseTile = true
}

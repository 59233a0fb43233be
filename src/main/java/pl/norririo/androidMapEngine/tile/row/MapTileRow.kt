/*
 * Bundles a tile id with its map tile, display text and an optional color int, which defaults to
 * null.
 */
package pl.norririo.androidMapEngine.tile.row

import androidx.annotation.ColorInt
import pl.norririo.androidMapEngine.tile.id.MapTileId
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.mapEngine.tile.MapTile

data class MapTileRow(
    val id: MapTileId,
    val mapTile: MapTile,
    val text: Text,
    @ColorInt val textColor: Int? = null
)

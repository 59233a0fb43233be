/*
 * Contract for turning a tile id into a row. possibleIds lists the offered ids, and create may
 * return null.
 */
package pl.norririo.androidMapEngine.tile.row.factory

import android.content.Context
import pl.norririo.androidMapEngine.tile.id.MapTileId
import pl.norririo.androidMapEngine.tile.row.MapTileRow

interface MapTileFactory {
    val possibleIds: List<MapTileId>
    suspend fun create(context: Context, tileId: MapTileId): MapTileRow?
}

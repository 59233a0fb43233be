/*
 * Merges several tile factories into one. Its ids are theirs concatenated in list order, and
 * create returns the first factory's non-null row.
 */
package pl.norririo.androidMapEngine.tile.row.factory

import android.content.Context
import pl.norririo.androidMapEngine.tile.id.MapTileId
import pl.norririo.androidMapEngine.tile.row.MapTileRow

class CompoundMapTileFactory(private val factories: List<MapTileFactory>) : MapTileFactory {

    constructor(vararg mapTileFactory: MapTileFactory) : this(mapTileFactory.toList())

    override val possibleIds: List<MapTileId> = factories.flatMap { it.possibleIds }

    override suspend fun create(context: Context, tileId: MapTileId): MapTileRow? {
        // Every factory is called even after a match. With no match, or an empty list, the result
        // is null.
        return factories.mapNotNull { it.create(context, tileId) }.firstOrNull()
    }
}

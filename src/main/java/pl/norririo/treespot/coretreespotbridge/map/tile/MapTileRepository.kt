package pl.norririo.treespot.coretreespotbridge.map.tile

import android.content.Context
import pl.norririo.androidMapEngine.tile.id.MapTileId
import pl.norririo.androidMapEngine.tile.id.MapTileIds
import pl.norririo.androidMapEngine.tile.memory.MapTileMemory
import pl.norririo.androidMapEngine.tile.row.MapTileRow
import pl.norririo.androidMapEngine.tile.row.factory.CompoundMapTileFactory
import pl.norririo.androidMapEngine.tile.row.factory.MapTileFactory
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.mapEngine.tile.MapTile
import pl.norririo.treespot.coretreespotbridge.map.tile.amistad.AmistadRasterTileUrlProvider

/**
 * Map tiles the user can choose from and the chosen one.
 *
 * @param factory creates the tiles offered besides the Amistad raster one
 * @param defaultTileId tile shown until the user chooses another
 * @param rasterTileUrlProvider address of the Amistad raster tiles, offered when it is not empty
 * @param memory remembers the choice between the application's runs; without it the choice lasts one run
 */
class MapTileRepository(
    factory: MapTileFactory,
    private val defaultTileId: MapTileId,
    private val rasterTileUrlProvider: AmistadRasterTileUrlProvider,
    private val memory: MapTileMemory?,
) {
    private var selectedId: MapTileId? = null

    private val tileFactory = CompoundMapTileFactory(factory, RasterTileFactory())

    fun getFactory(): MapTileFactory = tileFactory

    fun getSelectedId(): MapTileId = selectedId ?: memory?.get() ?: defaultTileId

    suspend fun getAvailableIds(): List<MapTileId> =
        if (rasterTileUrlProvider.get().isEmpty()) tileFactory.possibleIds - MapTileIds.amistadRaster
        else tileFactory.possibleIds

    fun selected(tileId: MapTileId) {
        selectedId = tileId
        memory?.save(tileId)
    }

    /**
     * @return the chosen tile, the tile of [defaultTileId] when nothing was chosen
     */
    suspend fun getSelectedTile(context: Context, defaultTileId: MapTileId): MapTile? {
        val tileId = selectedId ?: memory?.get() ?: defaultTileId
        return tileFactory.create(context, tileId)?.mapTile
    }

    private inner class RasterTileFactory : MapTileFactory {
        override val possibleIds: List<MapTileId> = listOf(MapTileIds.amistadRaster)

        override suspend fun create(context: Context, tileId: MapTileId): MapTileRow? {
            if (tileId != MapTileIds.amistadRaster) return null
            val url = rasterTileUrlProvider.get().takeIf { it.isNotEmpty() } ?: return null
            return MapTileRow(tileId, MapTile.Url(url, enable3d = false), Text.String("Amistad"))
        }
    }
}

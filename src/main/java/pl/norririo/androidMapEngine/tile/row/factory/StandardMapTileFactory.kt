/*
 * Builds rows for three standard tiles, each paired with one id: normal, terrain or satellite.
 * Each row gets a string resource and a text color read from the theme's colorOnBackground
 * attribute. Each builder is open, so a subclass can change one row alone. create returns null for
 * any other id, which lets a compound factory fall through to its next factory.
 */
package pl.norririo.androidMapEngine.tile.row.factory

import android.content.Context
import pl.norririo.androidMapEngine.tile.id.MapTileId
import pl.norririo.androidMapEngine.tile.id.MapTileIds
import pl.norririo.androidMapEngine.tile.row.MapTileRow
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.viewUtilsLibrary.loadColorAttr
import pl.norririo.mapEngine.tile.MapTile

open class StandardMapTileFactory : MapTileFactory {

    /**
     * A new list is built on every read, in standard, terrain, satellite order.
     */
    override val possibleIds: List<MapTileId>
        get() = listOf(MapTileIds.standard, MapTileIds.terrain, MapTileIds.sattelite)

    protected open fun createSatelliteTile(context: Context, tileId: MapTileId) = MapTileRow(
        id = tileId,
        mapTile = MapTile.Standard.Satellite(),
        text = Text.Resource(R.string.spec_sattelite),
        textColor = context.loadColorAttr(com.google.android.material.R.attr.colorOnBackground)
    )

    protected open fun createTerrainTile(context: Context, tileId: MapTileId) = MapTileRow(
        id = tileId,
        mapTile = MapTile.Standard.Terrain(),
        text = Text.Resource(R.string.terrain_tile),
        textColor = context.loadColorAttr(com.google.android.material.R.attr.colorOnBackground),
    )

    protected open fun createStandardTile(context: Context, tileId: MapTileId) = MapTileRow(
        id = tileId,
        mapTile = MapTile.Standard.Normal(),
        text = Text.Resource(R.string.standard_a),
        textColor = context.loadColorAttr(com.google.android.material.R.attr.colorOnBackground),
    )

    /**
     * when tests each branch with equals, so any MapTileId wrapping the same string matches.
     */
    override suspend fun create(context: Context, tileId: MapTileId): MapTileRow? = when (tileId) {

        MapTileIds.standard -> createStandardTile(context, tileId)

        MapTileIds.terrain -> createTerrainTile(context, tileId)

        MapTileIds.sattelite -> createSatelliteTile(context, tileId)

        else -> null
    }
}

/*
 * Maps three tile ids to rows for the map layer picker. The vector tile uses the app's configured
 * URL and a fixed label. The terrain and satellite tiles use Mapbox style URLs and translated
 * labels. possibleIds lists the ids that create handles, and create returns null for any other id.
 */
package pl.norririo.componentMainMap.features.tile

import android.content.Context

import pl.norririo.androidMapEngine.tile.id.MapTileId
import pl.norririo.androidMapEngine.tile.id.MapTileIds
import pl.norririo.androidMapEngine.tile.row.MapTileRow
import pl.norririo.androidMapEngine.tile.row.factory.MapTileFactory
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.translationsLibrary.R
import pl.norririo.mapEngine.tile.MapTile
import pl.norririo.treespot.commonModel.configuration.AppConstants

class AmistadMapboxTileFactory : MapTileFactory {
    /**
     * Keep this list in step with the branches in create: an id listed here but not matched there
     * gets a null row.
     */
    override val possibleIds: List<MapTileId> = listOf(
        MapTileIds.amistadVector,
        MapTileIds.terrain,
        MapTileIds.sattelite,
    )

    /**
     * The result is nullable, so callers must cope with a missing row; context is not read by any
     * branch.
     */
    override suspend fun create(
        context: Context,
        tileId: MapTileId,
    ) = when (tileId) {
        // This label is a literal string, not a resource, so unlike the other two rows it is never
        // translated.
        MapTileIds.amistadVector ->
            MapTileRow(
                tileId,
                MapTile.Url(
                    url = AppConstants.vectorMapTileUrl,
                    tileSize = 512,
                    enable3d = false,
                ),
                Text.String("Traseo"),
            )

        MapTileIds.terrain ->
            createTerrainTile(tileId)

        MapTileIds.sattelite ->
            createSatelliteTile(tileId)

        else -> null
    }

    /**
     * All three rows share a 512 tile size with 3D off; the satellite and terrain rows differ only
     * in style URL and label resource.
     */
    private fun createSatelliteTile(tileId: MapTileId) =
        MapTileRow(
            id = tileId,
            mapTile = MapTile.Url(
                url = "mapbox://styles/mapbox/satellite-v9",
                tileSize = 512,
                enable3d = false,
            ),
            text = Text.Resource(
                tr = R.string.spec_sattelite,
            ),
        )

    private fun createTerrainTile(tileId: MapTileId) =
        MapTileRow(
            id = tileId,
            mapTile = MapTile.Url(
                url = "mapbox://styles/mapbox/outdoors-v11",
                tileSize = 512,
                enable3d = false,
            ),
            text = Text.Resource(
                tr = R.string.terrain_tile
            ),
        )
}

/*
 * Callback for the tile selection dialog that passes the chosen tile row to the map model's
 * newTile.
 */
package pl.norririo.componentMainMap.features.map.hud

import pl.norririo.androidMapEngine.tile.row.MapTileRow

internal class MainMapHudFragmentShowTileSelectionDialogClosure1x1(
    private val fragment: MainMapHudFragment
) : (MapTileRow) -> Unit {

    override fun invoke(tile: MapTileRow) {
        fragment.mapModel.newTile(tile)
    }

}

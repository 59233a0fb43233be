/*
 * Shows a bottom sheet of tile rows built from the given ids and passes the user's choice back.
 * The layout must contain tile_dialog_root, with tile_radio_group and close_button inside it, or
 * the forced non-null lookups throw.
 */
package pl.norririo.androidMapEngine.tile.selection.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

import com.google.android.material.bottomsheet.BottomSheetDialog

import pl.norririo.androidMapEngine.R
import pl.norririo.androidMapEngine.tile.id.MapTileId
import pl.norririo.androidMapEngine.tile.row.MapTileRow
import pl.norririo.androidMapEngine.tile.row.factory.MapTileFactory
import pl.norririo.androidMapEngine.tile.selection.MapTileSelection
import pl.norririo.library.viewUtilsLibrary.onClick

class MapTileDialogFacade(
    private val dismissOnTileChange: Boolean = true,
    @LayoutRes
    private val layoutRes: Int = R.layout.dialog_map_tile
) {

    suspend fun show(
        context: Context,
        factory: MapTileFactory,
        availableTiles: List<MapTileId>,
        selectedTile: MapTileId,
        onSelectionChange: (MapTileRow) -> Unit
    ) {
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(layoutRes)
        val group = dialog.findViewById<ViewGroup>(R.id.tile_dialog_root)!!
        // Tile creation may suspend, so the dialog exists before this call but is only shown after
        // the list has been rendered.
        val list = createTilesToShow(context, availableTiles, factory)
        MapTileSelection(group, list, selectedTile).render {
            // The sheet is dismissed before the caller's callback runs.
            if (dismissOnTileChange) {
                dialog.dismiss()
            }
            onSelectionChange(it)
        }
        dialog.show()
        group.findViewById<View>(R.id.close_button)!!.onClick {
            dialog.dismiss()
        }
    }

    private suspend fun createTilesToShow(
        context: Context,
        availableTiles: List<MapTileId>,
        factory: MapTileFactory
    ): List<MapTileRow> = availableTiles.mapNotNull { tileId ->
        factory.create(context, tileId)
    }.distinctBy { it.id }
}

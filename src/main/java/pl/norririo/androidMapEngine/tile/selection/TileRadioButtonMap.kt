/*
 * Pairs each tile row with its radio button and finds either side from the other by a linear
 * search over the entries.
 */
package pl.norririo.androidMapEngine.tile.selection

import com.google.android.material.radiobutton.MaterialRadioButton

import pl.norririo.androidMapEngine.tile.id.MapTileId
import pl.norririo.androidMapEngine.tile.row.MapTileRow

class TileRadioButtonMap(private val map: Map<MapTileRow, MaterialRadioButton>) {

    fun allRadioButtons() = map.values

    fun getTileByRadioId(radioId: Int): MapTileRow {
        return map.entries.firstOrNull { (_, button) ->
            button.id == radioId
        }.let {
            // Throws IllegalArgumentException when no button has radioId.
            requireNotNull(it?.key) { "Couldn't find map tile for radio id $radioId" }
        }
    }

    fun getRadioIdByTileId(selectedTile: MapTileId): Int {
        // This also throws when no row carries selectedTile.
        return map.keys.firstOrNull { it.id == selectedTile }
            .let { tileRow -> requireNotNull(map[tileRow]) { "Couldn't find radio for map tile $selectedTile" } }
            .id
    }
}

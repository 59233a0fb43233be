/*
 * Turns a list of tile rows into radio buttons in a radio group and reports which row the user
 * picks. The buttons are built once, at construction, and kept in a TileRadioButtonMap. render
 * then adds them to the group, checks the preselected tile and only afterwards attaches the
 * listener.
 */
package pl.norririo.androidMapEngine.tile.selection

import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.core.view.setPadding
import androidx.core.view.updateLayoutParams

import com.google.android.material.radiobutton.MaterialRadioButton

import pl.norririo.androidMapEngine.R
import pl.norririo.androidMapEngine.tile.id.MapTileId
import pl.norririo.androidMapEngine.tile.row.MapTileRow
import pl.norririo.library.viewUtilsLibrary.dip

class MapTileSelection(private val root: ViewGroup,
                       private val tiles: List<MapTileRow>,
                       private val selectedTile: MapTileId) {

    /**
     * Built during construction, so root's context and selectedTile are read here, before render
     * is ever called.
     */
    private val map = createTileButtonsMap()

    fun render(onSelectionChange: (MapTileRow) -> Unit) {
        val group = setupTileGroup()
        map.allRadioButtons().forEach {
            group.addView(it)
            it.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        // Runs before the listener is attached, so checking the initial tile does not call
        // onSelectionChange.
        checkSelectedTile(group)
        setupRadioChangeListener(group, onSelectionChange)
    }

    private fun setupRadioChangeListener(
        group: RadioGroup,
        onSelectionChange: (MapTileRow) -> Unit
    ) {
        group.setOnCheckedChangeListener { _, radioId ->
            onSelectionChange(map.getTileByRadioId(radioId))
        }
    }

    private fun checkSelectedTile(group: RadioGroup) {
        // The buttons are created without ids and get generated ids when added to the RadioGroup,
        // so this lookup only works after they have been added. It throws if no row has
        // selectedTile's id.
        group.check(map.getRadioIdByTileId(selectedTile))
    }

    private fun setupTileGroup() = root.findViewById<RadioGroup>(R.id.tile_radio_group)!!.also {
        it.removeAllViews()
    }

    private fun createTileButtonsMap(): TileRadioButtonMap {
        val tileRadio = tiles.map { it to it.asRadioButton() }
        return TileRadioButtonMap(tileRadio.toMap())
    }

    private fun MapTileRow.asRadioButton(): MaterialRadioButton {
        val context = root.context
        return MaterialRadioButton(context, null).apply {
            text = this@asRadioButton.text.getText(context)
            isChecked = this@asRadioButton.id == selectedTile
            setPadding(context.dip(10))
            textColor?.let { setTextColor(it) }
        }
    }
}

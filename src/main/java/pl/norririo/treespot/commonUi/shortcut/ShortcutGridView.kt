/*
 * Builds a grid cell for a shortcut by inflating a fixed layout into itself, then filling in the
 * name and icon and making the whole cell run the shortcut's action.
 */
package pl.norririo.treespot.commonUi.shortcut

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.treespot.commonUi.R

class ShortcutGridView(context: Context, val shortcut: Shortcut) : ConstraintLayout(context, null) {

    init {
        layoutInflater.inflate(R.layout.view_grid_shortcut, this, true)
        // With no name resource the text view is left as the layout defines it.
        if (shortcut.nameRes != null) findViewById<TextView>(R.id.shortcut_name).setText(shortcut.nameRes)
        shortcut.icon.loadInto(findViewById(R.id.shortcut_icon))
        onClick { shortcut.onClick() }
    }
}

/*
 * Builds a list row for a shortcut by inflating a row layout into itself, filling in the optional
 * name and the icon, and making the row run the shortcut's action. When high contrast is on, the
 * row's separator gets a high-contrast colour.
 */
package pl.norririo.treespot.commonUi.shortcut

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonUi.R

@SuppressLint("ViewConstructor")
class ShortcutListView(context: Context, val shortcut: Shortcut) : ConstraintLayout(context, null) {

    init {
        layoutInflater.inflate(R.layout.view_list_shortcut, this, true)
        if (shortcut.nameRes != null) findViewById<TextView>(R.id.shortcut_name).setText(shortcut.nameRes)
        shortcut.icon.loadInto(findViewById(R.id.shortcut_icon))
        // The preference is read once, while the row is built, so rows created earlier keep their
        // colours after the setting changes.
        if (ApplicationPreferences().highContrastEnabled) prepareHighContrastColors()
        onClick { shortcut.onClick() }
    }

    /**
     * Needs the separator view from the inflated layout, so it only works after inflation in init.
     */
    private fun prepareHighContrastColors() {
        findViewById<View>(R.id.separator).setBackgroundColor(context.getColor(pl.norririo.treespot.commonModel.R.color.HighContrast_SeparatorVariant))
    }
}

/*
 * Colours a BottomAppBar's background and navigation icon from the high-contrast setting or the
 * normal palette.
 */
package pl.norririo.treespot.commonUi

import android.content.res.ColorStateList
import com.google.android.material.bottomappbar.BottomAppBar
import pl.norririo.library.viewUtilsLibrary.loadColor
import pl.norririo.treespot.commonModel.ApplicationPreferences

/**
 * Preferences are read on each call, so the colours follow the setting only when this is called
 * again. The tint step is skipped when the bar has no navigation icon.
 */
fun BottomAppBar.prepareColor() {
    val context = context
    if (ApplicationPreferences().highContrastEnabled) {
        backgroundTint =
            ColorStateList.valueOf(context.loadColor(pl.norririo.treespot.commonModel.R.color.HighContrast_NavigationBarBackground))
        navigationIcon?.setTint(context.loadColor(pl.norririo.treespot.commonModel.R.color.HighContrast_OnPrimary))
    } else {
        backgroundTint =
            ColorStateList.valueOf(context.loadColor(pl.norririo.treespot.commonModel.R.color.NavigationBarBackground))
        navigationIcon?.setTint(context.loadColor(pl.norririo.treespot.commonModel.R.color.OnPrimary))
    }
}

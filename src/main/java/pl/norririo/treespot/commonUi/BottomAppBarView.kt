package pl.norririo.treespot.commonUi

import android.content.res.ColorStateList
import com.google.android.material.bottomappbar.BottomAppBar
import pl.norririo.library.viewUtilsLibrary.loadColor
import pl.norririo.treespot.commonModel.ApplicationPreferences

fun BottomAppBar.prepareColor() {
    val context = context
    if (ApplicationPreferences().getHighContrastEnabled()) {
        backgroundTint =
            ColorStateList.valueOf(loadColor(context, pl.norririo.treespot.commonModel.R.color.HighContrast_NavigationBarBackground))
        navigationIcon?.setTint(loadColor(context, pl.norririo.treespot.commonModel.R.color.HighContrast_OnPrimary))
    } else {
        backgroundTint =
            ColorStateList.valueOf(loadColor(context, pl.norririo.treespot.commonModel.R.color.NavigationBarBackground))
        navigationIcon?.setTint(loadColor(context, pl.norririo.treespot.commonModel.R.color.OnPrimary))
    }
}

/*
 * Image view that tints itself for list indicators, picking the high-contrast color or the regular
 * one from the preference read once at construction, so a later preference change does not retint
 * existing instances.
 */
package pl.norririo.treespot.commonUi.icon

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import pl.norririo.library.viewUtilsLibrary.setTintColorResource
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.R

class ListIndicatorIcon @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : AppCompatImageView(context, attrs) {

    init {
        if (ApplicationPreferences().highContrastEnabled) {
            setTintColorResource(R.color.HighContrast_ListIndicator)
        } else {
            setTintColorResource(R.color.ListIndicator)
        }
    }
}

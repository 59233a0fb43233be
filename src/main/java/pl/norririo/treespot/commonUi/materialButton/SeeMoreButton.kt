/*
 * Material button that tints its text and icon with the tinted-icon color, or with its
 * high-contrast variant when that preference is enabled.
 */
package pl.norririo.treespot.commonUi.materialButton

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.R

class SeeMoreButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : MaterialButton(context, attrs) {

    init {
        // The preference is read once per instance, so a button already on screen keeps its colors
        // until it is recreated.
        if (ApplicationPreferences().highContrastEnabled) {
            setTextColor(context.getColor(R.color.HighContrast_TintedIcon))
            setIconTintResource(R.color.HighContrast_TintedIcon)
        } else {
            setTextColor(context.getColor(R.color.TintedIcon))
            setIconTintResource(R.color.TintedIcon)
        }
    }
}

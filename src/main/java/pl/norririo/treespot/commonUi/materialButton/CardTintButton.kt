/*
 * Material button that tints its text and icon with the card tint color, or with its high-contrast
 * variant when that preference is enabled.
 */
package pl.norririo.treespot.commonUi.materialButton

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.R

class CardTintButton  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : MaterialButton(context, attrs) {

    init {
        // Checked once at construction; in either branch, text and icon receive the same color
        // resource.
        if (ApplicationPreferences().highContrastEnabled) {
            setTextColor(context.getColor(R.color.HighContrast_CardTint))
            setIconTintResource(R.color.HighContrast_CardTint)
        } else {
            setTextColor(context.getColor(R.color.CardTint))
            setIconTintResource(R.color.CardTint)
        }
    }
}

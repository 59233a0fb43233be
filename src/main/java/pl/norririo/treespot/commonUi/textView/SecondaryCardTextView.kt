/*
 * Text view for secondary card text that sets its text colour and compound drawable tint to the
 * same colour. That colour comes from the high-contrast resource when the preference is on, and
 * from the normal resource otherwise.
 */
package pl.norririo.treespot.commonUi.textView

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import pl.norririo.library.viewUtilsLibrary.loadColor
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.R

class SecondaryCardTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    /**
     * The preference is read only once, here, so switching high contrast later affects only views
     * created afterwards.
     */
    init {
        if (ApplicationPreferences().highContrastEnabled) {
            setTextColor(context.loadColor(R.color.HighContrast_SecondaryCardText))
            compoundDrawableTintList = ColorStateList.valueOf(context.loadColor(R.color.HighContrast_SecondaryCardText))
        } else {
            setTextColor(context.loadColor(R.color.SecondaryCardText))
            compoundDrawableTintList = ColorStateList.valueOf(context.loadColor(R.color.SecondaryCardText))
        }
    }
}

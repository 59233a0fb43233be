/*
 * An image view for category icons whose tint is chosen once, when it is built, from the
 * high-contrast setting.
 */
package pl.norririo.treespot.commonUi

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatImageView
import pl.norririo.library.viewUtilsLibrary.setTintColorResource
import pl.norririo.treespot.commonModel.ApplicationPreferences

class CategoryImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The tint is set only at construction, so an existing view keeps its colour if the preference
     * changes later.
     */
    init {
        if (ApplicationPreferences().highContrastEnabled) {
            setTintColorResource(pl.norririo.treespot.commonModel.R.color.HighContrast_CardIcon)
        } else {
            setTintColorResource(pl.norririo.treespot.commonModel.R.color.CardIcon)
        }
    }
}

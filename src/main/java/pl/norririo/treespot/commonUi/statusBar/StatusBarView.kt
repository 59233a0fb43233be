package pl.norririo.treespot.commonUi.statusBar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import pl.norririo.library.viewUtilsLibrary.loadColor
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.R

/**
 * Background drawn behind the system status bar; screens size it to the status bar inset.
 */
class StatusBarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * The colour is read once from preferences when the view is created; a later high contrast
     * change shows only in views created after it.
     */
    init {
        if (ApplicationPreferences().highContrastEnabled) {
            setBackgroundColor(context.loadColor(R.color.HighContrast_PrimaryVariant))
        } else {
            setBackgroundColor(context.loadColor(R.color.PrimaryVariant))
        }
    }

    /** Nothing to wrap: until a screen sets the inset's height (or when the inset is 0) it takes no room. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) MeasureSpec.getSize(heightMeasureSpec) else 0
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }
}

/*
 * Renders a list of parameter values as a vertical stack in which each group gets a bold header
 * followed by one row per value in that group. Each call to render clears the layout and rebuilds
 * it from the given list.
 */
package pl.norririo.treespot.guideUi.description

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.setTextColorAttrResource
import pl.norririo.treespot.commonModel.R
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideUi.databinding.ViewParametersBinding

class ParametersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    val viewBinding = ViewParametersBinding.inflate(context.layoutInflater, this)

    /**
     * groupBy keeps groups in the order they first appear in values, and values inside a group
     * keep their input order.
     */
    fun render(values: List<ParameterValue>) {
        removeAllViews()
        values.groupBy { it.parameter.group }.entries.forEach { (group, values) ->
            TextView(context).apply {
                addView(this)
                typeface = ResourcesCompat.getFont(context, R.font.font_bold)
                textSize = 16f
                text = group.name
                setTextColorAttrResource(com.google.android.material.R.attr.colorOnBackground)
            }
            values.forEach { value ->
                ParameterView(context).apply {
                    // The view is added before layoutParams is read, so the parent has already
                    // assigned margin-capable params and the cast below succeeds.
                    addView(this)
                    render(value)
                    layoutParams = (layoutParams as MarginLayoutParams).apply {
                        topMargin = context.dip(8)
                    }
                }
            }
        }
    }
}

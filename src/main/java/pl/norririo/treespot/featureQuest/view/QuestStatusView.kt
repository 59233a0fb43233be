/*
 * TextView styled as a status badge: at construction it gets a rounded background tinted with the
 * theme's colorPrimaryVariant, centered text in colorOnPrimary and a minimum width of 100.
 */
package pl.norririo.treespot.featureQuest.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.DrawableRes
import pl.norririo.library.viewUtilsLibrary.color.loadIntegerColor
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.getAttrColorRes
import pl.norririo.library.viewUtilsLibrary.setTextColorResource
import pl.norririo.treespot.commonModel.R

internal class QuestStatusView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    init {
        setBackgroundResource(R.drawable.rounded_background_12)
        // The tint is applied after the rounded background is set, so that drawable takes the
        // theme color.
        setBackgroundTintList(
            context.loadIntegerColor(
                context.getAttrColorRes(
                    com.google.android.material.R.attr.colorPrimaryVariant
                )
            ).toColorStateList()
        )
        gravity = Gravity.CENTER
        // minWidth is in pixels, so the 100 is passed through dip first.
        minWidth = context.dip(100)
        setTextColorResource(context.getAttrColorRes(com.google.android.material.R.attr.colorOnPrimary))
    }

    /**
     * This replaces only the background drawable; the tint list set in init stays on the view and
     * is applied to the new drawable.
     */
    fun setBackgroundRes(@DrawableRes id: Int) = setBackgroundResource(id)
}

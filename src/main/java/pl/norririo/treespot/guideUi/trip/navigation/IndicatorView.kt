/*
 * Shows a row of small page indicators inside a rounded, outlined frame, with one child view per
 * page. create builds the children for a page count and marks the first as selected. select then
 * moves the selected state to another index. How a selected child looks comes from the selector
 * drawable that every child uses as its background.
 */
package pl.norririo.treespot.guideUi.trip.navigation

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import com.google.android.material.R
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.dipF
import pl.norririo.library.viewUtilsLibrary.getAttrColorRes
import pl.norririo.library.viewUtilsLibrary.loadColor

internal class IndicatorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * The frame colours are read once, at construction, from the theme's primary and background
     * colour attributes.
     */
    init {
        val indicatorColor = context.loadColor(context.getAttrColorRes(R.attr.colorPrimary))
        val backgroundColor = context.loadColor(context.getAttrColorRes(R.attr.backgroundColor))

        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dipF(12)
            setColor(backgroundColor)
            setStroke(dip(1), indicatorColor)
        }.also { background = it }
    }


    fun create(size: Int) {
        // Returns early when the count is unchanged, so repeated calls with the same size keep the
        // current selection; a size of 0 on a non-empty row clears it.
        if (size == childCount) return
        removeAllViews()
        // Called after the removal and before the additions, so the transition covers the newly
        // added children.
        TransitionManager.beginDelayedTransition(this)

        (0 until size)
            .map { createDefaultView() }
            .onEach { addView(it) }
            .onEach { updateParams(it) }
            .also { it.firstOrNull()?.isSelected = true }
    }

    fun select(position: Int) {
        runCatching {
            children.forEach { it.isSelected = false }
            // For an index with no child, getChildAt returns null and this line throws; the
            // exception is only printed, and every child stays unselected because the loop above
            // already cleared them.
            getChildAt(position).isSelected = true
        }.onFailure { it.printStackTrace() }
    }

    private fun updateParams(view: View) {
        // The cast needs the layout params that addView gives the child, which is why create calls
        // this only after addView; each indicator is 20 by 10 dp.
        val layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = dip(10)
            width = dip(20)
        }
        view.layoutParams = layoutParams
    }

    private fun createDefaultView(): View {
        return View(context).apply {
            setBackgroundResource(pl.norririo.treespot.guideModel.R.drawable.indicator_selector)
            elevation = dipF(2)
        }
    }

}

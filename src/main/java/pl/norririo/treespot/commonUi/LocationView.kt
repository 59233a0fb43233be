/*
 * A row that shows a distance with an arrow icon and hides itself when there is no distance.
 * High-contrast colours are applied once at construction. setColorToOnPrimary can later replace
 * them for use on primary-coloured backgrounds.
 */
package pl.norririo.treespot.commonUi

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.loadColor
import pl.norririo.library.viewUtilsLibrary.loadColorAttr
import pl.norririo.library.viewUtilsLibrary.setTintColorAttrResource
import pl.norririo.library.viewUtilsLibrary.setTintColorResource
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonUi.databinding.RowLocationInfoBinding

class LocationView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Passing true attaches the inflated row under this view, so viewBinding.root is that row.
     */
    private val viewBinding: RowLocationInfoBinding = RowLocationInfoBinding.inflate(context.layoutInflater, this, true)

    /**
     * This is evaluated only once. A later call to setColorToOnPrimary overwrites these colours.
     */
    init {
        if (ApplicationPreferences().highContrastEnabled) {
            setColorsToHighContrast()
        }
    }

    private fun setColorsToHighContrast() {
        viewBinding.itemDistanceText.setTextColor(context.loadColor(pl.norririo.treespot.commonModel.R.color.HighContrast_SecondaryCardText))
        viewBinding.itemDistanceArrow.setTintColorResource(pl.norririo.treespot.commonModel.R.color.HighContrast_CardIcon)
    }

    /**
     * Only the inflated row is shown or hidden. The LocationView itself keeps its own visibility.
     */
    fun setDistance(distance: Distance?) {
        if (distance != null) {
            viewBinding.root.showView()
            viewBinding.itemDistanceText.text = distance.toStringKmMetres()
        } else {
            viewBinding.root.hideView()
        }
    }

    /**
     * Resolves colorOnPrimary from the current theme for both the text and the arrow tint. It
     * replaces whichever colours were set before.
     */
    fun setColorToOnPrimary() {
        viewBinding.itemDistanceText.setTextColor(context.loadColorAttr(com.google.android.material.R.attr.colorOnPrimary))
        viewBinding.itemDistanceArrow.setTintColorAttrResource(com.google.android.material.R.attr.colorOnPrimary)
    }

}

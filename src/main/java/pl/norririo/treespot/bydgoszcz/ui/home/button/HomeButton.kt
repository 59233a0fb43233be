/*
 * Compound home-screen button that inflates its own layout into itself and, when created from XML,
 * fills the image, the image's background tint and the label from the view's styled attributes.
 * Built from code with no attributes, the inflated layout keeps whatever its layout file defines.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.loadColor
import pl.norririo.treespot.bydgoszcz.databinding.HomeButtonBinding
import pl.norririo.treespot.commonModel.R

class HomeButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Passing this with attachToRoot true adds the inflated children directly to this
        // ConstraintLayout.
        val binding = HomeButtonBinding.inflate(layoutInflater, this, true)
        attrs?.let {
            val attributes = getContext().obtainStyledAttributes(attrs, R.styleable.HomeButton)
            try {
                val drawable = attributes.getDrawable(R.styleable.HomeButton_homeButtonImageSource)
                val text = attributes.getString(R.styleable.HomeButton_homeButtonText)
                // A missing color attribute falls back to transparent, so the image gets no
                // visible tint.
                val color = attributes.getColor(
                    R.styleable.HomeButton_homeButtonColor,
                    context.loadColor(pl.norririo.treespot.coretreespotbridge.R.color.transparent)
                )

                binding.homeDrawable.setImageDrawable(drawable)
                binding.homeDrawable.backgroundTintList = ColorStateList.valueOf(color)
                binding.homeText.text = text
            } finally {
                // Recycling in finally releases the TypedArray even if reading an attribute
                // throws.
                attributes.recycle()
            }
        }
    }
}

/*
 * A drawer menu button whose icon and label come from the DrawerMenuButton XML attributes. Its
 * init block inflates the layout and then reads buttonImageSource and buttonText. When the view is
 * built from code without attributes, both keep whatever the layout defines.
 */
package pl.norririo.treespot.commonUi.drawer

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.treespot.commonModel.R
import pl.norririo.treespot.commonUi.databinding.DrawerButtonBinding

class DrawerButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        val binding = DrawerButtonBinding.inflate(layoutInflater, this, true)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it, R.styleable.DrawerMenuButton
            )

            try {
                val imageSource =
                    typedArray.getDrawable(R.styleable.DrawerMenuButton_buttonImageSource)
                val text = typedArray.getString(R.styleable.DrawerMenuButton_buttonText)
                binding.introDrawable.setImageDrawable(imageSource)
                binding.introText.text = text
            } finally {
                // Recycling in finally releases the TypedArray even if reading an attribute
                // throws.
                typedArray.recycle()
            }
        }
    }

}

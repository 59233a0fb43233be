/*
 * Compound view that inflates its menu button layout into itself. It then sets the image, the
 * label and the image background tint from the DrawerMenuButton styleable attributes. Without an
 * attribute set, the inflated layout keeps its own defaults.
 */
package pl.norririo.treespot.commonUi.menu

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.loadColor
import pl.norririo.treespot.commonModel.R
import pl.norririo.treespot.commonUi.databinding.MenuButtonBinding

class MenuButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Passing this with attach set to true makes this ConstraintLayout the parent of the
        // inflated layout.
        MenuButtonBinding.inflate(layoutInflater, this, true).also { binding ->
            attrs?.let {
                context.obtainStyledAttributes(it, R.styleable.DrawerMenuButton).apply {
                    try {
                        // A missing drawable or text attribute comes back null and is set as is,
                        // which leaves the image or text empty.
                        val drawable = getDrawable(R.styleable.DrawerMenuButton_buttonImageSource)
                        val text = getString(R.styleable.DrawerMenuButton_buttonText)
                        // When buttonColor is absent, the tint falls back to the color loaded from
                        // the bridge module's transparent resource.
                        val buttonColor = getColor(
                            R.styleable.DrawerMenuButton_buttonColor,
                            context.loadColor(pl.norririo.treespot.coretreespotbridge.R.color.transparent)
                        )
                        binding.introDrawable.setImageDrawable(drawable)
                        binding.introText.text = text
                        binding.introDrawable.backgroundTintList = ColorStateList.valueOf(buttonColor)
                    } finally {
                        // Recycled in finally, so the typed array is released even if reading an
                        // attribute throws.
                        recycle()
                    }
                }
            }
        }
    }
}

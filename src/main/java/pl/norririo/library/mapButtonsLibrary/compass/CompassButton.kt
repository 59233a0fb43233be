/*
 * A compass ImageView whose picture comes from the compassImageSource attribute of the
 * UserLocationButton styleable, or the bundled compass_arrow drawable when that attribute is
 * unset.
 */
package pl.norririo.library.mapButtonsLibrary.compass

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

import androidx.core.content.ContextCompat

import pl.norririo.library.mapButtonsLibrary.R

class CompassButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private val compassDrawable: Drawable = context.obtainStyledAttributes(
        attrs,
        R.styleable.UserLocationButton
    ).let { typedArray ->
        try {
            // The !! throws if the fallback drawable cannot be loaded.
            typedArray.getDrawable(R.styleable.UserLocationButton_compassImageSource)
                ?: ContextCompat.getDrawable(context, R.drawable.compass_arrow)!!
        } finally {
            // Recycled in finally so the TypedArray is released even when loading throws.
            typedArray.recycle()
        }
    }

    init {
        setImageDrawable(compassDrawable)
    }
}

package pl.norririo.library.viewUtilsLibrary.views.buttonLabel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView

/**
 * The word of a button that shows by its image alone, laid over or beside it in the layout; `android:labelFor` names
 * the button. The word shows and fades with the button, so a button that code hides takes its word with it.
 */
class ButtonLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private val followButton = ViewTreeObserver.OnPreDrawListener {
        val button = (parent as? View)?.findViewById<View>(labelFor)
        if (button != null && (button.visibility != visibility || button.alpha != alpha)) {
            visibility = button.visibility
            alpha = button.alpha
        }
        true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnPreDrawListener(followButton)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(followButton)
        super.onDetachedFromWindow()
    }
}

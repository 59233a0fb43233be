package pl.norririo.library.viewUtilsLibrary.views.buttonLabel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView

/**
 * The word of a button that shows by its image alone, laid over or beside it in the layout; `android:labelFor` names
 * the button. The word shows and fades with the button, so a button that code hides takes its word with it. A word left
 * out of the layout is the button's content description, for a button whose code changes it (play or pause...).
 */
class ButtonLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private val followsDescription = text.isNullOrEmpty()

    private val followButton = ViewTreeObserver.OnPreDrawListener {
        val button = (parent as? View)?.findViewById<View>(labelFor)
        if (button != null && (button.visibility != visibility || button.alpha != alpha)) {
            visibility = button.visibility
            alpha = button.alpha
        }
        val description = button?.contentDescription?.toString().orEmpty()
        if (followsDescription && description != text.toString()) text = description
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

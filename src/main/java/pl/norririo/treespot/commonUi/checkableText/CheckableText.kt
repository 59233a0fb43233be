/*
 * Toggles its checked state on each click, then passes the new state to onUserChangeCheck; setting
 * isChecked from code never fires that callback.
 */
package pl.norririo.treespot.commonUi.checkableText

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckedTextView

import pl.norririo.library.viewUtilsLibrary.onClick

class CheckableText(
    context: Context,
    attrs: AttributeSet?
) : CheckedTextView(context, attrs) {

    init {
        onClick {
            isChecked = isChecked.not()
            onUserChangeCheck?.invoke(isChecked)
        }
    }

    var onUserChangeCheck: ((isChecked: Boolean) -> Unit)? = null
}

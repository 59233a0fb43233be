package pl.norririo.treespot.commonUi.checkableText

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children

/**
 * Column of [CheckableText]s of which the user checks one at a time (e.g. the sort order of a list).
 */
class CheckableTextGroup(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /** The checked option, null when none is. */
    val checked: CheckableText?
        get() = children.filterIsInstance<CheckableText>().firstOrNull { it.isChecked }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        if (child is CheckableText) {
            child.onUserChangeCheck = { isChecked -> if (isChecked) uncheckAllBut(child) }
        }
    }

    private fun uncheckAllBut(checkedText: CheckableText) {
        children.filterIsInstance<CheckableText>()
            .filter { it != checkedText }
            .forEach { it.isChecked = false }
    }
}

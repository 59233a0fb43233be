/*
 * Renders one Action as a list row by inflating its layout into itself, then filling the title, an
 * optional description, the photo and a divider. The three-argument constructor renders at once,
 * while views built with the default constructor need a later renderAction call.
 */
package pl.norririo.treespot.commonUi.action

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.treespot.commonModel.action.Action
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.commonUi.databinding.ActionViewBinding

class ActionView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binder = ActionViewBinding.bind(
        layoutInflater.inflate(
            R.layout.action_view,
            this,
            true
        )
    )

    constructor(context: Context, action: Action, isLastAction: Boolean) : this(context, null) {
        renderAction(action, isLastAction)
    }

    fun renderAction(action: Action, isLastAction: Boolean) {
        binder.title.text = action.name.getText(context)
        // A null description hides the text view and leaves it empty, so rows without one
        // collapse.
        binder.description.setVisibilityBoolean(action.description != null)
        binder.description.text = action.description?.getText(context).orEmpty()
        // Only the last row hides its divider, so passing isLastAction = true leaves no line under
        // the list.
        binder.divider.setVisibilityBoolean(isLastAction.not())
        action.photo.loadInto(binder.image)
    }
}

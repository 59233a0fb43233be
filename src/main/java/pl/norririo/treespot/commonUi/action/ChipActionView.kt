/*
 * Shows an Action as a chip with an icon, a name and an accessibility description, and reports
 * taps through onActionClick. The listener reads onActionClick at tap time, so the callback may be
 * assigned after renderAction has run.
 */
package pl.norririo.treespot.commonUi.action

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.treespot.commonModel.action.Action
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.commonUi.databinding.ChipActionViewBinding

class ChipActionView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binder = ChipActionViewBinding.bind(
        layoutInflater.inflate(
            R.layout.chip_action_view,
            this,
            true
        )
    )

    constructor(context: Context, action: Action) : this(context, null) {
        renderAction(action)
    }

    var onActionClick: ((action: Action) -> Unit)? = null

    fun renderAction(action: Action) {
        action.photo.loadInto(binder.chipIcon)
        binder.chip.text = action.name.getText(context)
        // Each render replaces the previous listener, so a reused chip reports only the most
        // recent action.
        binder.chip.setOnClickListener {
            onActionClick?.invoke(action)
        }
        binder.chip.contentDescription = action.contentDescription?.getText(context)
    }
}

/*
 * Shows a modal listing one ActionView per Action and passes the tapped Action to the caller's
 * callback. show creates a Dialog from layoutRes with a transparent window background. It binds
 * the root view, clears the container, then adds views in list order. Each click cancels the
 * dialog before calling the listener.
 */
package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.actionDialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.DialogActionBinding
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.treespot.commonModel.action.Action
import pl.norririo.treespot.commonUi.action.ActionView

class ActionDialog(
    @LayoutRes private val layoutRes: Int = R.layout.dialog_action
) {

    fun show(context: Context, actions: List<Action>, listener: (Action) -> Unit) {
        val dialog = Dialog(context).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(layoutRes)
        }
        // Any layoutRes passed in must contain a ViewGroup with id action_dialog_root, or binding
        // cannot succeed.
        val actionDialogBinding = DialogActionBinding.bind(dialog.findViewById<ViewGroup>(R.id.action_dialog_root))
        actionDialogBinding.actionContainer.removeAllViews()
        actions
            .mapIndexed { index, action ->
                val actionView = ActionView(context, action, index == actions.lastIndex)
                actionView.onClick {
                    dialog.cancel()
                    listener(action)
                }
                actionView
            }
            .forEach {
                actionDialogBinding.actionContainer.addView(it)
            }
        dialog.show()
    }
}

/*
 * Renders an ErrorData in a modal with a transparent window background. Header and message are
 * resolved against the context, the icon is loaded into its view, and the action button is shown
 * only when the data carries one. Tapping that button cancels the dialog, then runs its listener.
 * The close button only cancels.
 */
package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.DialogErrorBinding
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView

class ErrorDialog(
    @LayoutRes private val layoutRes: Int = R.layout.dialog_error
) {

    fun show(context: Context, data: ErrorData) {
        val dialog = Dialog(context).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(layoutRes)
        }
        // Any custom layoutRes must contain a ViewGroup with id error_dialog_root for this bind.
        val errorDialogBinding = DialogErrorBinding.bind(dialog.findViewById<ViewGroup>(R.id.error_dialog_root))
        // let returns the result of apply, which is the non-null button view. So the elvis branch
        // runs only when data.button is null, and the button is hidden in that case.
        data.button?.let { button ->
            errorDialogBinding.dialogButton.apply {
                this.showView()
                onClick {
                    dialog.cancel()
                    button.listener()
                }
            }
        } ?: errorDialogBinding.dialogButton.hideView()
        errorDialogBinding.closeButton.apply {
            onClick {
                dialog.cancel()
            }
        }
        // Text values are resolved only here, so resource-based texts follow the dialog context's
        // configuration.
        errorDialogBinding.errorHeader.text = data.header.getText(context)
        errorDialogBinding.errorMessage.text = data.message.getText(context)
        data.icon.loadInto(errorDialogBinding.errorIcon)
        dialog.show()
    }
}

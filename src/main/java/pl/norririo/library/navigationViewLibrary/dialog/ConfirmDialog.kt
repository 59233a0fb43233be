package pl.norririo.library.navigationViewLibrary.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import pl.norririo.library.navigationViewLibrary.R
import pl.norririo.library.viewUtilsLibrary.onClick

/**
 * A question with "yes" and "no": "yes" runs the confirm action, both close the dialog.
 * The owner sets the action when the dialog is attached, so it survives recreation.
 */
abstract class ConfirmDialog(@LayoutRes private val layout: Int) : DialogFragment() {

    private var onConfirmClick: (() -> Unit)? = null

    fun setOnConfirmClick(onConfirm: () -> Unit) {
        onConfirmClick = onConfirm
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.yes).onClick {
            onConfirmClick?.invoke()
            dismiss()
        }
        view.findViewById<View>(R.id.no).onClick { dismiss() }
    }
}

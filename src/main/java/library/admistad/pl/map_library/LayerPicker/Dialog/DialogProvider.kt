package library.admistad.pl.map_library.LayerPicker.Dialog

import com.afollestad.materialdialogs.MaterialDialog

/**
 * Provides the dialog of the layer picker.
 */
interface DialogProvider {

    fun getDialog(): MaterialDialog
}

package pl.norririo.library.globalSearchLibrary.globalSearchView.configuration

import android.view.inputmethod.EditorInfo
import android.widget.EditText

enum class ConfirmQueryPolicy {
    /**
     * Adds keyboard's search action button.
     */
    ALLOWED,

    /**
     * Uses keyboard's done action instead of search action.
     */
    NOT_ALLOWED;

    fun prepareImeOptions(editText: EditText?) {
        if (editText == null) return
        editText.imeOptions = when (this) {
            ALLOWED -> EditorInfo.IME_ACTION_SEARCH
            NOT_ALLOWED -> EditorInfo.IME_ACTION_DONE
        } or EditorInfo.IME_FLAG_NO_EXTRACT_UI
    }
}

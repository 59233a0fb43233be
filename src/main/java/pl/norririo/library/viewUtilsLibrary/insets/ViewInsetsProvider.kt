/*
 * LiveData holding a view's latest Insets: each window-insets dispatch to the view stores a new
 * value, and the insets are returned unconsumed.
 */
package pl.norririo.library.viewUtilsLibrary.insets

import android.view.View
import androidx.lifecycle.MutableLiveData

class ViewInsetsProvider(val view: View) : MutableLiveData<Insets>() {
    init {
        view.setOnApplyWindowInsetsListener { _, insets ->
            value = Insets(insets)
            insets
        }
    }
}

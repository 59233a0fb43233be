/*
 * Card that inflates the query layout into itself and exposes its edit text and action icon to the
 * global search view.
 */
package pl.norririo.library.globalSearchUiLibrary

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import com.google.android.material.card.MaterialCardView
import pl.norririo.library.globalSearchUiLibrary.databinding.QueryViewBinding
import pl.norririo.library.viewUtilsLibrary.layoutInflater

/** Query field of a global search: the edit text and its search / remove action. */
class DefaultQueryView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs) {

    private val viewBinding = QueryViewBinding.inflate(context.layoutInflater, this, true)

    /**
     * Read from the binding on each access. Both getters work from construction on, because the
     * binding is inflated in the property initializer.
     */
    val editText: EditText
        get() = viewBinding.queryEditTextView

    val actionView: ImageView
        get() = viewBinding.queryActionView
}

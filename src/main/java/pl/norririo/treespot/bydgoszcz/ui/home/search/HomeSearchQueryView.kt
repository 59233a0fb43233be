/*
 * Card holding the query row of the home search. It inflates its binding directly into itself and
 * exposes the edit text and the action icon, which CustomHomeSearchView drives. hideKeyboard
 * closes the soft keyboard for that edit text.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.search

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import com.google.android.material.card.MaterialCardView
import pl.norririo.library.viewUtilsLibrary.hideKeyboard
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.treespot.bydgoszcz.databinding.HomeSearchQueryViewBinding

/** Query field of the home search: go-back arrow, the edit text and its search / remove action. */
class HomeSearchQueryView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs) {

    /**
     * The two-argument inflate attaches the layout's views straight to this card.
     */
    private val viewBinding = HomeSearchQueryViewBinding.inflate(context.layoutInflater, this)

    val editText: EditText
        get() = viewBinding.queryEditTextView

    val actionView: ImageView
        get() = viewBinding.queryActionView

    /**
     * Hides the keyboard through the edit text's window.
     */
    fun hideKeyboard() {
        context.hideKeyboard(editText)
    }
}

/*
 * A card that shows a search label: the chosen result's icon and text, a confirmed query, or the
 * hint, plus an action button. renderResultOrQuery records whether the label is filled, then picks
 * the text and the button from that state and actionButtonPolicy. The button clears the label
 * through removeLabelListener only when the label is filled and removal is allowed; otherwise it
 * acts like a tap on the card and calls onFieldClickedListener.
 */
package pl.norririo.library.globalSearchUiLibrary

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.card.MaterialCardView
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel.QueryLabelView
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.showSearchAction
import pl.norririo.library.globalSearchUiLibrary.databinding.QueryLabelViewBinding
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.library.translationsLibrary.R as TranslationsR

/** Label of a global search: the selected result (icon and name) or the confirmed query, or the search hint. */
class DefaultQueryLabelView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs), QueryLabelView {

    /**
     * This is inflated with attachToParent true, so the layout's views become children of this
     * card.
     */
    private val viewBinding = QueryLabelViewBinding.inflate(context.layoutInflater, this, true)

    override var onFieldClickedListener: (() -> Unit)? = null
    override var removeLabelListener: (() -> Unit)? = null
    override var actionButtonPolicy: ShowActionButtonPolicy = ShowActionButtonPolicy.SHOW_REMOVE_AND_SEARCH

    /**
     * This stays false until the first renderResultOrQuery call, and the button's click handler
     * reads it, so a click before any render is treated as a tap on the field.
     */
    private var isFilled = false

    init {
        onClick { onFieldClickedListener?.invoke() }
        viewBinding.labelActionView.onClick {
            if (isFilled && actionButtonPolicy.canShowRemove) {
                removeLabelListener?.invoke()
            } else {
                onFieldClickedListener?.invoke()
            }
        }
    }

    override fun renderResultOrQuery(result: SearchResult?, confirmedQuery: String?) {
        // A blank query counts as empty, so a null result with the query "  " leaves isFilled
        // false and shows the hint.
        isFilled = result != null || !confirmedQuery.isNullOrBlank()
        val icon = result?.icon
        if (icon != null) {
            viewBinding.labelPhotoView.showView()
            icon.loadInto(viewBinding.labelPhotoView)
        } else {
            viewBinding.labelPhotoView.hideView()
        }
        viewBinding.labelTextView.text = when {
            result != null -> result.selectedResultText.getText(context)
            !confirmedQuery.isNullOrBlank() -> confirmedQuery
            else -> context.getString(R.string.global_search_hint)
        }
        when {
            // A filled label pairs only with the close action and an empty one only with the
            // search action; when the policy forbids that action, a null icon and null text are
            // passed.
            isFilled && actionButtonPolicy.canShowRemove ->
                viewBinding.labelActionView.showSearchAction(R.drawable.global_search_ic_close, TranslationsR.string.clear_2)
            !isFilled && actionButtonPolicy.canShowSearch ->
                viewBinding.labelActionView.showSearchAction(R.drawable.global_search_ic_search, TranslationsR.string.search)
            else -> viewBinding.labelActionView.showSearchAction(null, null)
        }
    }

    /**
     * The cast gives the receiver the static type View, so the call resolves to the
     * viewUtilsLibrary extension instead of recursing into this override.
     */
    override fun showView() {
        (this as View).showView()
    }

    override fun hideView() {
        (this as View).hideView()
    }
}

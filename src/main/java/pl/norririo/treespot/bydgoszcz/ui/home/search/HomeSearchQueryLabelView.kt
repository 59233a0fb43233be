/*
 * Shows the home search label as a card: the selected result's icon and text, or the confirmed
 * query, or the search hint, plus one action button. renderResultOrQuery records whether the label
 * is filled and picks the text and the action icon. The click handlers installed in init read that
 * same flag and actionButtonPolicy to choose between removeLabelListener and
 * onFieldClickedListener. The listeners and the policy are set from outside. showView and hideView
 * forward to the View extensions.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.card.MaterialCardView
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel.QueryLabelView
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.showSearchAction
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.bydgoszcz.databinding.HomeSearchQueryLabelViewBinding
import pl.norririo.library.globalSearchUiLibrary.R as GlobalSearchUiR
import pl.norririo.library.translationsLibrary.R as TranslationsR

/** Label of the home search: the selected result (icon and name) or the confirmed query, or the search hint. */
class HomeSearchQueryLabelView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs), QueryLabelView {

    /**
     * Initialized before the init block below runs, so the bound views exist when their click
     * handlers are set.
     */
    private val viewBinding = HomeSearchQueryLabelViewBinding.inflate(context.layoutInflater, this)

    override var onFieldClickedListener: (() -> Unit)? = null
    override var removeLabelListener: (() -> Unit)? = null
    /**
     * Allows both the remove and the search action by default. renderResultOrQuery and the action
     * click both consult it.
     */
    override var actionButtonPolicy: ShowActionButtonPolicy = ShowActionButtonPolicy.SHOW_REMOVE_AND_SEARCH

    /**
     * False until the first render, so an early tap on the action calls onFieldClickedListener.
     */
    private var isFilled = false

    init {
        viewBinding.homeSearchLabelTextView.onClick { onFieldClickedListener?.invoke() }
        viewBinding.homeSearchLabelActionView.onClick {
            // Matches the close-icon condition in renderResultOrQuery, so a tap removes the label
            // exactly when the close icon is shown. Any other tap acts like a tap on the field.
            if (isFilled && actionButtonPolicy.canShowRemove) {
                removeLabelListener?.invoke()
            } else {
                onFieldClickedListener?.invoke()
            }
        }
    }

    override fun renderResultOrQuery(result: SearchResult?, confirmedQuery: String?) {
        // A blank query counts as empty: with a null result and confirmedQuery " ", isFilled is
        // false and the hint shows.
        isFilled = result != null || !confirmedQuery.isNullOrBlank()
        val icon = result?.icon
        if (icon != null) {
            viewBinding.labelPhotoView.showView()
            icon.loadInto(viewBinding.labelPhotoView)
        } else {
            viewBinding.labelPhotoView.hideView()
        }
        // The result takes precedence: when both a result and a query are given, the result's
        // selected text is shown.
        viewBinding.homeSearchLabelTextView.text = when {
            result != null -> result.selectedResultText.getText(context)
            !confirmedQuery.isNullOrBlank() -> confirmedQuery
            else -> context.getString(GlobalSearchUiR.string.global_search_hint)
        }
        when {
            // When filled but the policy forbids remove, or empty but it forbids search, the else
            // branch passes nulls to showSearchAction.
            isFilled && actionButtonPolicy.canShowRemove -> viewBinding.homeSearchLabelActionView
                .showSearchAction(GlobalSearchUiR.drawable.global_search_ic_close, TranslationsR.string.clear_2)
            !isFilled && actionButtonPolicy.canShowSearch -> viewBinding.homeSearchLabelActionView
                .showSearchAction(GlobalSearchUiR.drawable.global_search_ic_search, TranslationsR.string.search)
            else -> viewBinding.homeSearchLabelActionView.showSearchAction(null, null)
        }
    }

    /**
     * The cast makes the call resolve to the View extension rather than recursing into this
     * override.
     */
    override fun showView() {
        (this as View).showView()
    }

    override fun hideView() {
        (this as View).hideView()
    }
}

/*
 * Shows one removable route-query label as a card holding either a chosen search result or the
 * typed query. renderResultOrQuery stores both and shows the result when present, otherwise the
 * query, using one shared text view and one icon view. Card and delete clicks go to listeners read
 * at click time, so they can be set after construction. The drag handle and letter view are
 * exposed for dragging, where the drag shadow centres its touch point on the handle.
 */
package pl.norririo.library.findRoutePanelUiLibrary.queryLabel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import pl.norririo.library.findRoutePanelUiLibrary.databinding.RemovableFindRouteLabelBinding
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.globalSearchUiLibrary.R
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.viewUtilsLibrary.dipF
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView

class RemovableFindRouteQueryLabelView constructor(
    context: Context,
    attrs: AttributeSet?
) : FindRouteQueryLabel(context, attrs) {

    /**
     * Inflated with attach set to true, so the card layout becomes this FrameLayout's child before
     * the init block runs.
     */
    private val viewBinding: RemovableFindRouteLabelBinding = RemovableFindRouteLabelBinding.inflate(context.layoutInflater, this, true)
    var confirmedQuery: String? = null
    var result: SearchResult? = null
    override var onFieldClickedListener: (() -> Unit)? = null
    override var removeLabelListener: (() -> Unit)? = null

    override var actionButtonPolicy: ShowActionButtonPolicy = ShowActionButtonPolicy.SHOW_REMOVE_AND_SEARCH
        set(value) {
            field = value
        }

    /**
     * Kept private and reached through the setter and getter pair that FindRouteQueryLabel
     * requires; while null, delete clicks do nothing.
     */
    private var onDeleteClickedListener: (() -> Unit)? = null

    init {
        actionButtonPolicy = ShowActionButtonPolicy.SHOW_REMOVE_AND_SEARCH
        viewBinding.apply {
            labelCardView.apply {
                radius = this@RemovableFindRouteQueryLabelView.dipF(4).toFloat()
                cardElevation = this@RemovableFindRouteQueryLabelView.dipF(5).toFloat()
                strokeWidth = 0
                // The listener is read at click time, so one assigned after construction still
                // receives card clicks.
                onClick {
                    onFieldClickedListener?.invoke()
                }
            }
            labelDelete.onClick {
                onDeleteClickedListener?.invoke()
            }
        }
    }

    override fun setLetter(letter: String) {
        viewBinding.labelLetter.text = letter
    }

    override fun getLetterImage(): View = viewBinding.labelLetter

    /**
     * Both values are stored even though only one is shown; a non-null result always takes
     * precedence over the query.
     */
    override fun renderResultOrQuery(result: SearchResult?, confirmedQuery: String?) {
        this.result = result
        this.confirmedQuery = confirmedQuery
        if (result != null) {
            renderResult(result)
        } else {
            renderQuery(confirmedQuery)
        }
    }

    private fun renderQuery(confirmedQuery: String?) {
        var queryText: String? = confirmedQuery
        // A null, empty or whitespace query shows the search icon dimmed to 0.65 alpha, with the
        // hint text in place of the query.
        if (confirmedQuery.isNullOrBlank()) {
            viewBinding.let { binding ->
                binding.labelPhotoView.apply {
                    showView()
                    setImageResource(R.drawable.global_search_ic_search)
                    binding.labelPhotoView.alpha = 0.65f
                }
                queryText = context.resources.getString(R.string.global_search_hint)
            }
        } else {
            viewBinding.labelPhotoView.hideView()
        }
        viewBinding.labelTextView.text = queryText
    }

    private fun renderResult(result: SearchResult) {
        viewBinding.apply {
            labelTextView.text = result.selectedResultText.getText(context)
            val icon = result.icon
            if (icon != null) {
                // Alpha is reset because renderQuery may have dimmed this same view earlier.
                labelPhotoView.alpha = 1f
                labelPhotoView.showView()
                icon.loadInto(labelPhotoView)
            } else {
                labelPhotoView.hideView()
            }
        }
    }

    fun setDeleteIconVisibility(visible: Boolean) {
        viewBinding.labelDelete.setVisibilityBoolean(visible)
    }

    override fun getDragHandle(): ImageView = viewBinding.labelDragView

    override fun setOnDeleteClickedListener(listener: (() -> Unit)?) {
        onDeleteClickedListener = listener
    }

    override fun getOnDeleteClickedListener(): (() -> Unit)? {
        return onDeleteClickedListener
    }

    /**
     * The cast makes Kotlin call the View extension instead of this override, which would
     * otherwise call itself without end.
     */
    override fun showView() {
        (this as View).showView()
    }

    /**
     * Same cast as in showView, so the View extension runs instead of a recursive call.
     */
    override fun hideView() {
        (this as View).hideView()
    }
}

/*
 * Global search view that inflates its layout into itself. It hands the base class the query
 * field, its action icon, the result list and the label from that binding. Results pass through
 * unchanged.
 */
package pl.norririo.library.globalSearchUiLibrary

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel.QueryLabelView
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.GlobalSearchView
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchViewResult
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList
import pl.norririo.library.globalSearchUiLibrary.databinding.GlobalSearchViewBinding
import pl.norririo.library.viewUtilsLibrary.layoutInflater

/** Global search with a label ([GlobalSearchViewBinding]): the owner steers it with [GlobalSearchViewResult]s. */
open class DefaultGlobalSearchView(context: Context, attrs: AttributeSet) :
    GlobalSearchView<GlobalSearchViewResult>(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view. This
     * initializer runs before the init block below, so the overridden views are available when
     * onViewInitialized reads them.
     */
    private val viewBinding = GlobalSearchViewBinding.inflate(context.layoutInflater, this, true)

    override val queryEditText: EditText get() = viewBinding.globalSearchQuery.editText
    override val queryActionView: ImageView get() = viewBinding.globalSearchQuery.actionView
    override val queryView: View get() = viewBinding.globalSearchQuery
    override val resultList: SearchResultList get() = viewBinding.globalSearchResultList
    override val labelView: QueryLabelView get() = viewBinding.globalSearchLabel

    init {
        onViewInitialized()
    }

    /**
     * The item type already is the view result, so no mapping is needed.
     */
    override fun toViewResult(item: GlobalSearchViewResult): GlobalSearchViewResult = item
}

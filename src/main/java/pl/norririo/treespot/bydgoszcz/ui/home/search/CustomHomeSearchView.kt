package pl.norririo.treespot.bydgoszcz.ui.home.search

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.GlobalSearchView
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchViewResult
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.treespot.bydgoszcz.R

/**
 * Global search of the home screen ([R.layout.custom_home_search_view]): a query field and a label, each with
 * a go-back arrow, and the result list. The home screen opens it ([startQueeingWith]), hands in the results
 * of each query ([submitResults]) and empties it when it closes ([clearView]).
 */
class CustomHomeSearchView(context: Context, attrs: AttributeSet) :
    GlobalSearchView<GlobalSearchViewResult>(context, attrs) {

    init {
        context.layoutInflater.inflate(R.layout.custom_home_search_view, this, true)
    }

    public override val queryView: HomeSearchQueryView = findViewById(R.id.home_search_query)
    override val labelView: HomeSearchQueryLabelView = findViewById(R.id.home_search_query_label)
    override val resultList: SearchResultList = findViewById(R.id.home_search_result_list)
    override val queryEditText: EditText get() = queryView.editText
    override val queryActionView: ImageView get() = queryView.actionView

    init {
        onViewInitialized()
    }

    override fun toViewResult(item: GlobalSearchViewResult): GlobalSearchViewResult = item

    /** Each query typed (empty while the search is not querying). */
    fun getQueryFlow(): Flow<String> = getQueryFlow(debounce = 300.milliseconds).map { it.orEmpty() }

    fun submitResults(results: List<SearchResult>) {
        setGlobalSearchResult(results)
    }

    /** Starts querying with [ongoingQuery] in the field, the keyboard open. */
    fun startQueeingWith(ongoingQuery: String?, confirmedQuery: Text?) {
        setGlobalSearchResult(GlobalSearchViewResult.StartQueeringWithOngoing(ongoingQuery, confirmedQuery))
        queryEditText.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(queryEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Empties the query, the label and the results. */
    fun clearView() {
        queryEditText.setText("")
        setGlobalSearchResult(GlobalSearchViewResult.ResetView)
        submitResults(emptyList())
        hideKeyboardRemoveFocus()
    }
}

/*
 * Keeps one GlobalSearchState and changes it only by passing a GlobalSearchViewResult through
 * toViewState, after which render brings the label, field, list, action icon, query flow and back
 * callback in line with it. Input from the user (typing, focus, IME action, icon and label clicks)
 * and items from the owner both end in that path. Owner items are applied at once when nothing
 * collects resultFlow; otherwise they go through the collector launched in the scope that lives
 * from attach to detach. Subclasses must call onViewInitialized once their abstract views exist.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.search

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ConfirmQueryPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.OnBackPressedPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel.QueryLabelView
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchState
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchViewResult
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView

/**
 * Search field with a result list and, optionally, a label that shows the selected result or the confirmed
 * query while the view is not querying. Its owner hands in the results of each query and [ITEM]s that steer
 * the view; the view reports queries, selected results and removals. Behaviour on back press, query
 * confirmation, result selection and the action icons follows the [GlobalSearchPolicies] of its attributes.
 */
abstract class GlobalSearchView<ITEM>(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Read from the XML attributes once, at construction.
     */
    protected val policies = GlobalSearchPolicies(context, attrs)

    protected abstract val queryEditText: EditText
    protected abstract val queryActionView: ImageView
    protected abstract val queryView: View
    protected abstract val resultList: SearchResultList

    /** Null when this search has no label. */
    protected abstract val labelView: QueryLabelView?

    internal val resultFlow = MutableSharedFlow<ITEM>(extraBufferCapacity = 16)

    /**
     * Changed only by applyViewResult, updateState and onRestoreInstanceState.
     */
    var state = GlobalSearchState(isQueering = false)
        private set

    /**
     * Null while the view is not querying; otherwise holds the field's text.
     */
    private val queryFlow = MutableStateFlow<String?>(null)
    private var scope: CoroutineScope? = null
    /**
     * Set while render writes the field's text, so the TextWatcher can tell that write apart from
     * typing.
     */
    private var renderingQuery = false

    private var onResultSelected: ((SearchResult) -> Unit)? = null
    private var onResultOrQueryRemoved: (() -> Unit)? = null
    private var onQueryRemoved: (() -> Unit)? = null
    private var onFocusLost: (() -> Unit)? = null

    /**
     * Created disabled; each render enables it only when the back policy asks for it in the
     * current querying and focus state.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            when (policies.backPressedPolicy) {
                // Hides the keyboard, then resets the view, which leaves querying.
                OnBackPressedPolicy.STOP_QUEERING -> {
                    hideKeyboardRemoveFocus()
                    applyViewResult(GlobalSearchViewResult.ResetView)
                }
                OnBackPressedPolicy.REMOVE_FOCUS -> hideKeyboardRemoveFocus()
                OnBackPressedPolicy.DO_NOTHING -> Unit
            }
        }
    }

    /** Text of the query field while querying. */
    val ongoingQuery: String?
        get() = if (state.isQueering) queryEditText.text?.toString() else state.ongoingQuery

    /**
     * Falls back to the query view when there is no label or the label is not a View.
     */
    val labelHeight: Int
        get() = (labelView as? View ?: queryView).height

    /**
     * Adds this view's own y to the label's y inside it, so the value is relative to this view's
     * parent.
     */
    val labelGlobalY: Int
        get() = (y + (labelView as? View ?: queryView).y).toInt()

    /** Maps what the owner hands in to the view's own results. */
    protected abstract fun toViewResult(item: ITEM): GlobalSearchViewResult

    /** Call once the subclass has its views. */
    protected fun onViewInitialized() {
        // Needs the subclass's views, hence the call order required of subclasses.
        policies.confirmQueryPolicy.prepareImeOptions(queryEditText)
        resultList.maxHeight = policies.listMaxHeight.toInt()
        resultList.onResultSelected = { result -> selectResult(result) }
        queryEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Text set by render must not restart querying or feed queryFlow twice.
                if (renderingQuery) return
                // Typing while the label is shown switches to querying before the text is
                // published.
                if (!state.isQueering) applyViewResult(GlobalSearchViewResult.StartQueering)
                queryFlow.value = s?.toString()
                renderActionButton()
            }
        })
        queryEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                applyViewResult(GlobalSearchViewResult.FocusGained)
            } else {
                // Carries the text as it was when focus left, so the state can keep the unfinished
                // query.
                applyViewResult(GlobalSearchViewResult.FocusRemoved(queryEditText.text?.toString()))
                onFocusLost?.invoke()
            }
        }
        queryEditText.setOnEditorActionListener { _, actionId, _ ->
            val query = queryEditText.text?.toString().orEmpty()
            // A query is confirmed only on the IME search action, with the policy ALLOWED and
            // non-blank text. Any other action still hides the keyboard and returns false, leaving
            // the action to the system.
            if (actionId == EditorInfo.IME_ACTION_SEARCH &&
                policies.confirmQueryPolicy == ConfirmQueryPolicy.ALLOWED && query.isNotBlank()
            ) {
                hideKeyboardRemoveFocus()
                applyViewResult(GlobalSearchViewResult.ConfirmQuery(Text.String(query)))
                true
            } else {
                hideKeyboardRemoveFocus()
                false
            }
        }
        queryActionView.setOnClickListener {
            // An empty field makes the icon act as "search" and focus the field. Otherwise it
            // clears the text, which goes through the TextWatcher like typing and publishes "".
            if (queryEditText.text.isNullOrEmpty()) {
                queryEditText.requestFocus()
            } else {
                queryEditText.setText("")
                onQueryRemoved?.invoke()
            }
        }
        labelView?.apply {
            actionButtonPolicy = policies.actionButtonPolicy
            onFieldClickedListener = { startQueering() }
            removeLabelListener = {
                applyViewResult(GlobalSearchViewResult.ResetView)
                onResultOrQueryRemoved?.invoke()
            }
        }
        // The first render also sets the back callback and the action icon for the initial,
        // not-querying state.
        render(state)
    }

    fun setGlobalSearchResult(item: ITEM) {
        // With no collector attached, for example before attach or after detach, the item is
        // applied and rendered right away. Otherwise tryEmit hands it to the collector without
        // suspending; once 16 items wait unconsumed, tryEmit returns false and the item is not
        // delivered.
        if (resultFlow.subscriptionCount.value == 0) {
            updateState(item)
            renderState()
        } else {
            resultFlow.tryEmit(item)
        }
    }

    /** Shows the results of the current query. */
    fun setGlobalSearchResult(results: List<SearchResult>) {
        // Only fills the list; whether the list shows depends on the querying state in render.
        resultList.setResults(results)
    }

    /**
     * Typing "a" and then "ab" within 300 ms yields only "ab"; null marks that querying ended.
     */
    fun getQueryFlow(debounce: Duration = 300.milliseconds): Flow<String?> = queryFlow.debounce(debounce)

    /** The owner hears of the result first: losing the focus may end its querying (the route planner's label). */
    fun selectResult(result: SearchResult) {
        onResultSelected?.invoke(result)
        hideKeyboardRemoveFocus()
        // The result-selected policy decides the next state, for example whether the label shows
        // the result.
        applyViewResult(policies.resultSelectedPolicy.onResultSelected(result))
    }

    fun setOnResultSelected(listener: (SearchResult) -> Unit) {
        onResultSelected = listener
    }

    fun setOnResultOrQueryRemoved(listener: () -> Unit) {
        onResultOrQueryRemoved = listener
    }

    fun setOnQueryRemoved(listener: () -> Unit) {
        onQueryRemoved = listener
    }

    fun setOnFocusLostListener(listener: () -> Unit) {
        onFocusLost = listener
    }

    fun hideKeyboardRemoveFocus() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(queryEditText.windowToken, 0)
        // Clearing focus fires the focus listener, so FocusRemoved is applied and onFocusLost
        // runs.
        queryEditText.clearFocus()
    }

    private fun startQueering() {
        // Passes the previous ongoing and confirmed query, so render can put the earlier text back
        // into the field.
        applyViewResult(
            GlobalSearchViewResult.StartQueeringWithOngoing(state.ongoingQuery, state.confirmedQuery)
        )
        queryEditText.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(queryEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    internal fun updateState(item: ITEM) {
        // Updates without rendering; renderState does the rendering separately.
        state = toViewResult(item).toViewState(state)
    }

    internal fun renderState() {
        render(state)
    }

    private fun applyViewResult(result: GlobalSearchViewResult) {
        state = result.toViewState(state)
        render(state)
    }

    protected open fun render(state: GlobalSearchState) {
        val label = labelView
        if (label != null) {
            if (state.isQueering) {
                label.hideView()
                queryView.showView()
            } else {
                label.renderResultOrQuery(state.selectedResult, state.confirmedQuery?.getText(context))
                label.showView()
                queryView.hideView()
            }
        }
        resultList.setVisibilityBoolean(state.isQueering)
        // Writes the field only when its text differs, so typing is not overwritten and the cursor
        // is not moved on every render. The cursor is put at the text's end.
        if (state.isQueering && state.ongoingQuery != null && state.ongoingQuery != queryEditText.text?.toString()) {
            renderingQuery = true
            queryEditText.setText(state.ongoingQuery)
            queryEditText.setSelection(state.ongoingQuery.length)
            renderingQuery = false
        }
        // Consumers of getQueryFlow see null when querying ends and the field's text while it
        // runs; StateFlow drops a value equal to the current one.
        queryFlow.value = if (state.isQueering) queryEditText.text?.toString() else null
        renderActionButton()
        backPressedCallback.isEnabled =
            policies.backPressedPolicy.enableOnBackCallback(state.isQueering, state.viewFocused)
    }

    private fun renderActionButton() {
        val policy = policies.actionButtonPolicy
        val hasQuery = !queryEditText.text.isNullOrEmpty()
        when {
            // Text "ab" with a policy that may show remove gives the close icon with the clear
            // word. An empty field with a policy that may show search gives the search icon. Any
            // other case shows no icon.
            hasQuery && policy.canShowRemove -> queryActionView.showSearchAction(REMOVE_ICON, REMOVE_WORD)
            !hasQuery && policy.canShowSearch -> queryActionView.showSearchAction(SEARCH_ICON, SEARCH_WORD)
            else -> queryActionView.showSearchAction(null, null)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without a ComponentActivity in the context chain, back presses are not intercepted.
        context.findActivity()?.onBackPressedDispatcher?.addCallback(backPressedCallback)
        scope = MainScope().apply {
            // A new scope for each attachment runs the collector of resultFlow. Cancelling it on
            // detach drops the subscription count to zero, so setGlobalSearchResult then applies
            // items directly.
            launch { flow(GlobalSearchViewOnViewInitializedClosure3x1(this@GlobalSearchView)).collect() }
        }
    }

    override fun onDetachedFromWindow() {
        // The callback is removed with the view, so a detached search no longer takes back
        // presses.
        backPressedCallback.remove()
        scope?.cancel()
        scope = null
        super.onDetachedFromWindow()
    }

    /**
     * The state and the superclass's own state are saved in one Bundle, the latter under
     * SUPER_STATE_KEY.
     */
    override fun onSaveInstanceState(): Parcelable =
        GlobalSearchState.putToBundle(state, Bundle().apply { putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState()) })

    override fun onRestoreInstanceState(savedState: Parcelable?) {
        val bundle = savedState as? Bundle
        // Anything that is not a Bundle restores the superclass with null and leaves the state as
        // it is.
        super.onRestoreInstanceState(bundle?.getParcelable(SUPER_STATE_KEY))
        // The state is replaced and rendered only when fromBundle yields one.
        bundle?.let(GlobalSearchState::fromBundle)?.let { restored ->
            state = restored
            render(state)
        }
    }

    /**
     * Unwraps ContextWrappers recursively until a ComponentActivity is found or the chain ends.
     */
    private fun Context.findActivity(): ComponentActivity? = when (this) {
        is ComponentActivity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }

    private companion object {
        const val SUPER_STATE_KEY = "globalSearchSuperState"
        val SEARCH_ICON = pl.norririo.library.globalSearchUiLibrary.R.drawable.global_search_ic_search
        val REMOVE_ICON = pl.norririo.library.globalSearchUiLibrary.R.drawable.global_search_ic_close
        val SEARCH_WORD = pl.norririo.library.translationsLibrary.R.string.search
        val REMOVE_WORD = pl.norririo.library.translationsLibrary.R.string.clear_2
    }
}

/** Shows a search's action: its [icon] and, as its content description, its [word]; nothing where null. */
fun ImageView.showSearchAction(icon: Int?, word: Int?) {
    // A null icon clears the drawable and a null word clears the content description, hiding the
    // action from sight and from accessibility services.
    if (icon == null) setImageDrawable(null) else setImageResource(icon)
    contentDescription = word?.let { context.getString(it) }
}

/*
 * Shows a route-search panel of lettered point labels (start, end and optional extra stops), one
 * shared search view that attaches over the label being edited, and a status view below them.
 * Label clicks, deletes, drag-and-drop drops, the add button and search-view input are all
 * forwarded to a shared view model. The view model answers through the stateData LiveData, which
 * renderState draws, and through the viewEvent flow, which resolveViewEvent handles. The fragment
 * keeps its own list of label views in step with the model's label ids; addNewLabel and
 * removeLabel also update the Flow helper's referenced ids. onViewStateRestored builds the view in
 * a fixed order: attach the status view, recreate extra labels from model state, then wire the
 * search view, labels, model observers and clicks.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.findRoutePanelUiLibrary.databinding.FragmentFindRoutePanelBinding
import pl.norririo.library.findRoutePanelUiLibrary.queryLabel.FindRouteQueryLabel
import pl.norririo.library.findRoutePanelUiLibrary.queryLabel.RemovableFindRouteQueryLabelView
import pl.norririo.library.findRoutePanelUiLibrary.status.DefaultFindRoutePanelStateView
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelStateView
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.dragAndDrop.DragAndDropIcon
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.dragAndDrop.DragAndDropLabel
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelViewDescription
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchLabelState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewEvent
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewState
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.noLabel.state.NoLabelGlobalSearchViewResult
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView

open class FindRouteTopPanelFragment : Fragment() {

    /**
     * Inflated lazily on first access; onCreateView returns its root.
     */
    val binding by lazyFragment { FragmentFindRoutePanelBinding.inflate(layoutInflater) }

    /**
     * Koin's sharedViewModel scopes the model to the activity, so label state outlives this
     * fragment's view and is shared with other fragments of the activity.
     */
    protected open val model: FindRouteTopPanelViewModel by sharedViewModel()
    /**
     * Open so subclasses can supply their own status view; the default one is built in code
     * without XML attributes.
     */
    protected open val findRoutePanelStateView: FindRoutePanelStateView by lazyFragment {
        DefaultFindRoutePanelStateView(requireContext(), null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    /**
     * Starts with the two labels from the layout; list order decides each label's letter in
     * renderState.
     */
    private val labels by lazyFragment {
        mutableListOf(binding.findRouteStartLabel, binding.findRouteEndLabel)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // addView fails for a view that already has a parent, so the container is cleared and the
        // status view is detached from any earlier parent first.
        binding.resultPanelContainer.removeAllViews()
        val stateView = findRoutePanelStateView.view
        (stateView.parent as? ViewGroup)?.removeView(stateView)
        binding.resultPanelContainer.addView(stateView)
        if (savedInstanceState != null) {
            // start and end labels are part of the layout, only the extra ones have to be recreated
            val labelsToRestore = model.stateData.value?.states?.toList()?.drop(2)
            labelsToRestore?.forEach {
                val newLabel = addNewLabel(it.first)
                newLabel.renderResultOrQuery(it.second.selectedResult, it.second.ongoingQuery)
            }
        }
        initializeSearchView()
        initializeLabels()
        initializeViewModel()
        initializeClicks()
    }

    /**
     * A fresh id is generated unless a restored id is passed in.
     */
    private fun addNewLabel(labelId: Int = View.generateViewId()) =
        RemovableFindRouteQueryLabelView(requireContext(), null).apply {
        this.id = labelId
        binding.labelsFlowLayout.addView(this)
        (this.layoutParams as ConstraintLayout.LayoutParams).run {
            // A width of 0 in ConstraintLayout means match constraints, so the Flow helper decides
            // the label's width.
            width = dip(0)
            this@apply.layoutParams = this
        }
        labels.add(this)
        // Assigning a new array registers the label with the Flow so it joins the flow layout.
        binding.searchFlow.referencedIds += this.id
        // Listeners capture label.id, so they are attached only after the id is set.
        initializeLabel(this)
    }

    /**
     * Updates only the views; callers tell the model separately.
     */
    private fun removeLabel(id: Int) {
        // Filtered before the view is removed so the Flow gets the remaining ids in their old
        // order.
        val remainingIds = binding.searchFlow.referencedIds.filter { it != id }
        val labelView = binding.labelsFlowLayout.findViewById<FindRouteQueryLabel>(id)
        binding.labelsFlowLayout.removeView(labelView)
        labels.remove(labelView)
        binding.searchFlow.removeView(labelView)
        binding.searchFlow.referencedIds = remainingIds.toIntArray()
    }

    /**
     * In dp; converted with dip when applied.
     */
    private val maxHeight = 250

    /**
     * Last label count applied to the scroll height; layout params change only when the count
     * differs.
     */
    private var cachedCount = 0

    /**
     * With 5 or more visible labels the scroll is fixed at 250 dp and its content scrolls; with 4
     * or fewer it wraps its content.
     */
    private fun renderScrollHeight(visibleCount: Int) {
        if (visibleCount != cachedCount) {
            if (visibleCount > 4) {
                val layoutParams = binding.searchScroll.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = dip(maxHeight)
                binding.searchScroll.layoutParams = layoutParams
            } else {
                (binding.searchScroll.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    binding.searchScroll.layoutParams = this
                }
            }
            cachedCount = visibleCount
        }
    }

    /**
     * The first render skips the bounds animation.
     */
    private var firstRender = true

    private fun initializeViewModel() {
        // flowWithLifecycle stops collecting when the view lifecycle drops below STARTED and
        // resumes when it returns.
        viewLifecycleOwner.lifecycleScope.launch {
            model.viewEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    resolveViewEvent(it)
                }
        }
        model.stateData.observeSkipNull(viewLifecycleOwner, ::renderState)
    }

    private fun resolveViewEvent(event: FindRouteTopPanelViewEvent) {
        when (event) {
            is FindRouteTopPanelViewEvent.NewPanelDataDescription -> applyDescription(event.panelDataDescription)
            is FindRouteTopPanelViewEvent.LayoutRendered -> {
                // Scrolls the label list to its bottom.
                binding.searchScroll.fullScroll(View.FOCUS_DOWN)
            }
            is FindRouteTopPanelViewEvent.AddNewlabel -> {
                // The view is created first so its generated id can be registered with the model.
                val addedLabel = addNewLabel()
                model.addNewLabel(addedLabel.id)
            }
            else -> Unit
        }
    }

    private fun applyDescription(dataDescription: FindRoutePanelDataDescription) {
        // Maps the data description onto the current label views before handing it back to the
        // model.
        val viewDescription = FindRoutePanelViewDescription.from(dataDescription, labels)
        model.applyViewDescription(viewDescription)
    }


    private fun initializeClicks() {
        binding.findRouteAddPoint.onClick { model.onAddNewLabelClicked() }
        findRoutePanelStateView.onReadyClicked = { model.foundRouteConfirmed() }
        findRoutePanelStateView.onRetryClicked = { model.findRouteRetryRequested() }
        findRoutePanelStateView.onNavigationTypeChanged = { model.changeNavigationType(it) }
        binding.menuButton.onClick {
            onMenuClicked()
        }
    }

    /**
     * Empty by default; subclasses override it to react to the menu button.
     */
    protected open fun onMenuClicked() {

    }

    private fun initializeLabel(label: RemovableFindRouteQueryLabelView) {
        // Moves the search view to this label and carries over whatever query is currently typed.
        label.onFieldClickedListener = {
            model.moveSearchViewTo(label.id, binding.globalSearch.ongoingQuery)
        }
        label.removeLabelListener = { model.clearLabel(label.id) }
        // Deleting removes the label from the views first, then from the model.
        label.setOnDeleteClickedListener {
            removeLabel(label.id)
            model.removeLabel(label.id)
        }
        // Both the label body and its letter icon accept drops; dropping a label on this one asks
        // the model to swap the two ids.
        setupDragAndDrop(label)
        setupDragAndDropForIcon(label.getLetterImage(), label)
    }

    private fun initializeLabels() {
        // The model gets the ids of every label present now: the two layout labels plus any
        // restored extras.
        model.initialize(labels.map { it.id })
        labels.forEach { initializeLabel(it) }
        if(labels.size == 2){
            hideDeleteIcons()
        }
    }

    private fun hideDeleteIcons() {
        // Only the first two labels lose the icon; with exactly two labels that is all of them.
        labels.subList(0, 2).forEach { it.setDeleteIconVisibility(false) }
    }

    private fun showDeleteIcons() {
        labels.forEach { it.setDeleteIconVisibility(true) }
    }

    private fun setupDragAndDropForIcon(imageView: View, label: FindRouteQueryLabel){
        DragAndDropIcon(imageView, label.id)
            .setup { droppedId -> model.swap(droppedId, label.id) }
    }

    private fun setupDragAndDrop(label: FindRouteQueryLabel) {
        DragAndDropLabel(label)
            .setup { droppedId ->
                model.swap(droppedId, label.id)
            }
    }

    /**
     * Previous states map, compared by equality to decide whether the next render animates.
     */
    private var lastStateMap: Map<Int, SearchLabelState>? = null


    protected open fun renderState(searchViewsViewState: FindRouteTopPanelViewState) {
        if (firstRender) {
            firstRender = false
        } else if (searchViewsViewState.states != lastStateMap) {
            // ChangeBounds animates position and size changes of the views for 140 ms; the
            // listener does nothing.
            val transitionSet = ChangeBounds().apply {
                duration = 140
                addListener(object : Transition.TransitionListener {
                    override fun onTransitionStart(transition: Transition) {}
                    override fun onTransitionEnd(transition: Transition) {}
                    override fun onTransitionCancel(transition: Transition) {}
                    override fun onTransitionPause(transition: Transition) {}
                    override fun onTransitionResume(transition: Transition) {}
                })
            }
            // Must run before the views change so the next layout pass is animated.
            TransitionManager.beginDelayedTransition(binding.root, transitionSet)
        }
        lastStateMap = searchViewsViewState.states
        renderSearchViewState(searchViewsViewState.searchViewState)
        // States whose id matches no label view are ignored.
        searchViewsViewState.states.map { (id, state) ->
            labels.firstOrNull { it.id == id }?.renderState(state)
        }

        // Letters are recomputed each render, so after a swap or removal the labels read A, B, C
        // in list order.
        labels.forEachIndexed { index, view ->
            view.setLetter(getLetterForIndex(index))
        }
        // Delete icons show only when there are three or more labels.
        if(labels.size == 2){
            hideDeleteIcons()
        }else{
            showDeleteIcons()
        }
        binding.findRouteAddPoint.setVisibilityBoolean(model.canAddNewLabel())
        // A null panelState hides the status view.
        searchViewsViewState.panelState?.let {
            findRoutePanelStateView.view.showView()
            findRoutePanelStateView.render(it)
        } ?: run { findRoutePanelStateView.view.hideView() }
        renderScrollHeight(searchViewsViewState.labelsCount)
        model.onLayoutRendered()
    }

    private fun getLetterForIndex(index: Int): String {
        // 65 is 'A' in ASCII, so index 0 gives "A" and index 2 gives "C".
        val asciiValue = 65 + index
        return (asciiValue).toChar().toString()
    }

    protected open fun renderSearchViewState(it: SearchViewState) {
        when (it) {
            is SearchViewState.Queering -> startQueeringAndMoveTo(it.connectedId, it.query)
            SearchViewState.NotVisible -> {
                binding.globalSearch.hideKeyboardRemoveFocus()
                binding.globalSearch.hideView()
            }
        }
    }

    /**
     * Shows the search view, seeds it with the query and pins its top to the connected label's top
     * so it sits over that label.
     */
    private fun startQueeringAndMoveTo(connectedId: Int, query: String?) {
        binding.globalSearch.showView()
        binding.globalSearch.setGlobalSearchResult(NoLabelGlobalSearchViewResult.StartQueeringWithOngoing(query))
        (binding.globalSearch.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToTop = connectedId
            binding.globalSearch.layoutParams = this
        }
    }

    private fun initializeSearchView() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Null query values are dropped before reaching the model.
            binding.globalSearch
                .getQueryFlow(300.milliseconds)
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { it?.let { queryResult -> model.query(queryResult) } }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Results from the model are pushed back into the search view.
            model.resultsFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    binding.globalSearch.setGlobalSearchResult(it)
                }
        }
        binding.globalSearch.setOnResultSelected { result -> model.selectResult(result) }
        // Losing focus asks the model to hide the search view, which comes back as
        // SearchViewState.NotVisible.
        binding.globalSearch.setOnFocusLostListener { model.hideSearchView() }
        binding.globalSearch.setOnQueryRemoved { model.clearQueryInSearchView() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hands the unfinished query to the model before the view is gone.
        model.saveQuery(binding.globalSearch.ongoingQuery)
    }

    /**
     * Feeds a label state into renderResultOrQuery, the same call used when restoring labels.
     */
    private fun FindRouteQueryLabel.renderState(value: SearchLabelState) {
        renderResultOrQuery(value.selectedResult, value.ongoingQuery)
    }

}

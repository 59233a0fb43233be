/*
 * Drives a route-search top panel made of point labels and a shared search view. Each user action
 * becomes a FindRouteTopPanelViewResult posted to mutableResultData, and the scanMap set up in
 * init folds it into the previous FindRouteTopPanelViewState, which readers get through the
 * debounced stateData. Whenever a folded state carries a new sketch, a coroutine closure is
 * launched for it. One-off signals such as LayoutRendered or StartFindingRoute go out through the
 * mutableViewEvent EventFlow, and search hits go out through resultsChannel. initialize should run
 * first, since methods such as moveSearchViewTo expect the label ids to exist.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelViewDescription
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewEvent
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewState
import pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider.UserLocationProvider
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.debounce
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.traseo.core.architecture.EventFlow

import routing.core.type.RouteType

open class FindRouteTopPanelViewModel(
    internal val searchEngine: SearchEngine,
    private val configuration: FindRoutePanelConfiguration,
    private val locationProvider: UserLocationProvider,
) : BaseCoroutineViewModel() {

    private val mutableStateData: MediatorLiveData<FindRouteTopPanelViewState> =
        MediatorLiveData<FindRouteTopPanelViewState>()
    /**
     * Observers and currentState read this debounced copy, which can lag behind mutableStateData;
     * currentSearchViewState reads the mediator directly, so the two views of state may briefly
     * disagree.
     */
    val stateData: LiveData<FindRouteTopPanelViewState> = mutableStateData.debounce(this)

    /**
     * Holds the last sketch handled by onStateChanged, so that equal sketches from later states
     * are skipped.
     */
    private var lastSketch: FindRouteSpecificationSketch? = null

    protected var mutableResultData = MutableLiveData<FindRouteTopPanelViewResult>()

    /**
     * Only one search runs at a time: setQueryJob cancels the previous job before storing the new
     * one.
     */
    private var queryJob: Job? = null

    internal val mutableViewEvent = EventFlow<FindRouteTopPanelViewEvent>()
    val viewEvent: Flow<FindRouteTopPanelViewEvent> = mutableViewEvent.asFlow()

    /**
     * initialize runs its body through this block's executeOnce under the key "initialize".
     */
    private val blockScope = LoggingFunctionBlock()

    /**
     * Kept so that reset can rebuild the same labels that initialize created.
     */
    private var currentIds: List<Int> = emptyList()

    /**
     * Starts as null, so the filterNotNull in resultsFlow hides the empty start; being a
     * StateFlow, a search result equal to the last one is not delivered again.
     */
    internal val resultsChannel: MutableStateFlow<List<SearchResult>?> = MutableStateFlow(null)

    val resultsFlow: Flow<List<SearchResult>> = resultsChannel.asStateFlow().filterNotNull()

    fun canAddNewLabel(): Boolean {
        // Requires at least two chosen points, none still pending, and room for another point.
        val isCompleted = stateData.value?.states?.values?.count { labelState ->
            labelState.selectedResult?.let {
                it != SearchNavigationResult.SelectFromMap
            } ?: false
        } ?: 0

        val isOngoing = stateData.value?.states?.values?.count { labelState ->
            val result = labelState.selectedResult
            result == null || result == SearchNavigationResult.SelectFromMap
        } ?: 0

        // Example: labels A=Location, B=Location and C=null give isCompleted 2 and isOngoing 1, so
        // the result is false; with C removed and maxPoints 5 it becomes 2 < 5, which is true.
        if (isCompleted >= 2 && isOngoing == 0) {
            val labelCount = stateData.value?.states?.size ?: 0
            return labelCount < configuration.maxPoints
        } else
            return false
    }

    internal var lastSpecification: FindRouteSpecification? = null

    init {
        // The fold starts from a default state and listens to mutableResultData; mapResultToState
        // has the shape of its step, taking the previous state and a result and returning the next
        // state.
        mutableStateData.scanMap(
            FindRouteTopPanelViewState(),
            mutableResultData,
            FindRouteTopPanelViewModelClosure(this)
        )
    }

    internal fun mapResultToState(
        lastState: FindRouteTopPanelViewState,
        result: FindRouteTopPanelViewResult
    ) =
        result.toViewState(lastState).also {
            // Runs after every mapped result, so each state change gets a chance to trigger the
            // sketch handling.
            onStateChanged(it)
        }

    private fun onStateChanged(state: FindRouteTopPanelViewState) {
        val sketch = state.sketch

        if (lastSketch == sketch)
            return
        else
            lastSketch = sketch

        launch(block = FindRouteTopPanelViewModelOnStateChangedClosure(sketch, this))
    }

    fun initialize(ids: List<Int>) {
        blockScope
            .executeOnce("initialize") {
                currentIds = ids
                mutableResultData.value =
                    FindRouteTopPanelViewResult.SearchLabelsCreated(ids)
            }
    }

    fun moveSearchViewTo(
        id: Int,
        ongoingQuery: String?,
    ) {
        // getValue throws NoSuchElementException if no label with this id exists, for example
        // before initialize.
        val currentState = currentState.states.getValue(id)
        // Example: a label with no selected result and a null or empty query gives cancel=true; a
        // label holding a Location with the query "ab" gives false.
        val cancel =
            (currentState.selectedResult == null || currentState.selectedResult is SearchNavigationResult.Location)
                    && currentState.ongoingQuery.isNullOrEmpty()

        launch(block = FindRouteTopPanelViewModelMoveSearchViewToClosure(cancel, this, ongoingQuery, id))
    }

    internal fun doMoveSearchViewToLabel(
        ongoingQuery: String?,
        id: Int
    ) {
        // First saves the pending query onto the label that the search view is still connected to,
        // and only then moves the view to the new id.
        currentSearchEditedId?.let {
            mutableResultData.value =
                FindRouteTopPanelViewResult.NewOngoingQueryOnLabel(
                    ongoingQuery = ongoingQuery,
                    id = it
                )
        }

        mutableResultData.value =
            FindRouteTopPanelViewResult.SearchViewAssociatedWith(id = id)
    }

    fun clearLabel(id: Int) {
        mutableResultData.value =
            FindRouteTopPanelViewResult.ClearLabelAssociatedWith(id)
    }

    fun selectResult(
        result: SearchResult,
    ) {
        // With no label being edited, the result is dropped, but the special treatment below still
        // runs.
        currentSearchEditedId?.let { labelId ->
            mutableResultData.value =
                FindRouteTopPanelViewResult.ResultSelected(
                    result = result,
                    id = labelId
                )
        }

        specialResultTreatment(result)
    }

    private fun specialResultTreatment(result: SearchResult) {
        when (result) {
            is SearchNavigationResult.Location.MyLocation -> {
                onMyLocationResultSelected()
            }

            else -> {}
        }
    }

    private fun onMyLocationResultSelected() {
        // The user location arrives asynchronously, so UserLocationResult is posted after
        // ResultSelected and follows it in the fold.
        launch {
            val location = locationProvider.getUserLocation()
            val result = SearchNavigationResult.Location.fromLocationState(location)
            mutableResultData.value =
                FindRouteTopPanelViewResult.UserLocationResult(result)
        }
    }

    fun swap(id: Int, withId: Int) {
        mutableResultData.value = FindRouteTopPanelViewResult.SwapLabels(id, withId)
    }

    private val currentSearchViewState: (SearchViewState)?
        get() {
            // Reads the undebounced mediator, so a search view change made by an earlier post is
            // seen straight away.
            return mutableStateData.value?.searchViewState
        }

    private val currentSearchEditedId: Int?
        get() {
            return (currentSearchViewState as? SearchViewState.Queering)?.connectedId
        }

    fun hideSearchView() {
        mutableResultData.value = FindRouteTopPanelViewResult.HideSearch
    }

    fun saveQuery(ongoingQuery: String?) {
        (currentSearchViewState as? SearchViewState.Queering)?.let {
            mutableResultData.value =
                FindRouteTopPanelViewResult.UpdateSearchView(
                    it.copy(query = ongoingQuery)
                )
        }

    }

    fun clearQueryInSearchView() {
        (currentSearchViewState as? SearchViewState.Queering)?.let {
            mutableResultData.value =
                FindRouteTopPanelViewResult.UpdateSearchView(
                    it.copy(query = null)
                )
        }
    }

    fun addNewLabel(labelId: Int) {
        mutableResultData.value = FindRouteTopPanelViewResult.AddNewLabel(labelId)
    }

    fun onAddNewLabelClicked() =
        launch {
            // Counts labels holding a real choice, with SelectFromMap and null excluded, and lets
            // configuration.canAddNewPoint decide which event is emitted.
            val currentLabelsCount = stateData.value?.states?.values?.count { labelState ->
                labelState.selectedResult?.let {
                    it != SearchNavigationResult.SelectFromMap
                } ?: false
            } ?: 0

            if (configuration.canAddNewPoint(currentLabelsCount))
                mutableViewEvent.emitEvent(FindRouteTopPanelViewEvent.AddNewlabel)
            else
                mutableViewEvent.emitEvent(FindRouteTopPanelViewEvent.CannotAddNewlabel)
        }

    fun removeLabel(id: Int) {
        mutableResultData.value = FindRouteTopPanelViewResult.RemoveLabel(id)
    }

    private fun setQueryJob(value: Job) {
        // Cancelling the old job keeps a slow earlier search from overwriting resultsChannel after
        // a newer one.
        queryJob?.cancel()
        queryJob = value
    }

    internal fun query(query: String) {
        (currentSearchViewState as? SearchViewState.Queering)?.let { queering ->
            queering.query = query
        }

        setQueryJob(launch {
            resultsChannel.emit(searchEngine.query(query))
        })
    }

    val isSelectingFromMap: Boolean
        get() = currentState.states.values.any {
            it.selectedResult is SearchNavigationResult.SelectFromMap
        }

    fun selectResultFromMap(result: SearchNavigationResult): Boolean {
        // With several labels selecting from the map, the first in the map's iteration order wins.
        val labelStateEntryThatIsSelectingOnMap = currentState.states
            .filter { it.value.selectedResult is SearchNavigationResult.SelectFromMap }
            .entries
            .firstOrNull()

        labelStateEntryThatIsSelectingOnMap?.let {
            // Passes the whole map entry, so both the label id and its state reach the fold.
            mutableResultData.value =
                FindRouteTopPanelViewResult.ResultSelectedFromMap(result, it)
            // Returning true tells the caller that a label consumed the map pick; false means none
            // was waiting.
            return true
        } ?: return false
    }

    fun onLayoutRendered() =
        launch {
            // Waits 200 ms before announcing that the layout has rendered.
            delay(200)

            mutableViewEvent.emitEvent(FindRouteTopPanelViewEvent.LayoutRendered)
        }

    private val currentState: FindRouteTopPanelViewState
        get() = stateData.value ?: FindRouteTopPanelViewState()

    internal fun applyViewDescription(viewDescription: FindRoutePanelViewDescription) {
        mutableResultData.value =
            FindRouteTopPanelViewResult.LabelsStateChanged(viewDescription.stateMap)

        // Re-runs the special handling for restored results; for example, a restored MyLocation
        // starts a fresh location lookup.
        viewDescription.stateMap.values.mapNotNull { it.selectedResult }.forEach {
            specialResultTreatment(it)
        }
    }

    fun applyDescription(desc: FindRoutePanelDataDescription) {
        launch {
            mutableViewEvent.emitEvent(FindRouteTopPanelViewEvent.NewPanelDataDescription(desc))
        }
    }

    fun reset() {
        // Re-posting SearchLabelsCreated with the stored ids rebuilds the initial labels, without
        // going through executeOnce again.
        mutableResultData.value = FindRouteTopPanelViewResult.SearchLabelsCreated(currentIds)
    }

    fun findingRouteCancelled() {
        findingRoutePanelStateChanged(null)
    }

    fun findingRoutePanelStateChanged(state: FindRoutePanelState?) {
        // Uses postValue, unlike the other posts that set value, so it may be called off the main
        // thread; the result is delivered later on the main thread.
        mutableResultData.postValue(FindRouteTopPanelViewResult.FindRoutePanelStateChanged(state))
    }

    fun foundRouteConfirmed() {
        launch {
            mutableViewEvent.emitEvent(FindRouteTopPanelViewEvent.Ready)
        }
    }

    fun findRouteRetryRequested() {
        // A retry is only possible after a specification has been stored; otherwise nothing is
        // emitted.
        val spec = lastSpecification ?: return
        launch {
            mutableViewEvent.emitEvent(FindRouteTopPanelViewEvent.StartFindingRoute(spec))
        }
    }

    fun changeNavigationType(navigationType: RouteType) {
        launch {
            mutableViewEvent.emitEvent(FindRouteTopPanelViewEvent.ChangeNavigationType(navigationType))
        }
    }
}

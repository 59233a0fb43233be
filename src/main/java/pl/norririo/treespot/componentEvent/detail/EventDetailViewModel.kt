/*
 * Drives the event detail screen. Each EventDetailViewResult written to resultData is folded by
 * scanMap into a new EventDetailViewState, starting from an empty EventDetailViewState(), and
 * exposed through stateData. load() posts LoadingStarted, then fetches the event in a coroutine
 * and posts OnEventLoaded or ErrorOccured; on success it starts loading related data from that
 * detail. Reloads reuse the id or detail held in the current state, so they do nothing before a
 * first successful load. Navigation requests go out separately as effects on effectData.
 */
package pl.norririo.treespot.componentEvent.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.event.AppEventDetail
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewEffect
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewResult
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewState
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/**
 * Call loadEvent(), then observe stateData for the view state and effectData for navigation effects.
 */
class EventDetailViewModel(
    private val appEventRepository: AppEventRepository,
    internal val placeRepository: PlaceRepository,
    private val favouritesRepository: FavouritesRepository,
) : BaseCoroutineViewModel() {

    var wasAudioInitialized = false

    private val functionBlock = LoggingFunctionBlock()

    internal val resultData = MutableLiveData<EventDetailViewResult>()

    /**
     * Kept private as a MediatorLiveData so only scanMap in init feeds it; views see it read-only
     * through stateData.
     */
    private val mutableStateData = MediatorLiveData<EventDetailViewState>()
    val stateData: LiveData<EventDetailViewState> = mutableStateData

    private var mutableEffectData = MutableLiveData<LifecycledObject<EventDetailViewEffect>>()
    val effectData: LiveData<LifecycledObject<EventDetailViewEffect>> = mutableEffectData

    internal fun mapResultToViewState(
        lastState: EventDetailViewState,
        result: EventDetailViewResult
    ): EventDetailViewState = result.toViewState(lastState)

    fun loadEvent(itemId: ItemId) {
        // The call is wrapped in functionBlock under the "loadEvent" key, but reloadEvent calls
        // load directly and bypasses this wrapper.
        functionBlock.executeOnce("loadEvent") {
            load(itemId)
        }
    }

    private fun load(itemId: ItemId) {
        // Set synchronously, before the coroutine starts, so the loading state is visible before
        // any fetch result can arrive.
        resultData.value = EventDetailViewResult.LoadingStarted
        launch {
            try {
                val event = appEventRepository.getEventDetail(itemId)

                resultData.changeValue(EventDetailViewResult.OnEventLoaded(event))

                // Only reached when getEventDetail returns normally, so related data is never
                // requested for a failed load.
                loadRelated(event)
            } catch (e: Throwable) {
                e.printStackTrace()
                // Any failure from the fetch, or from posting the loaded result, becomes an
                // ErrorOccured that carries the Throwable as requestFailure.
                resultData.changeValue(
                    EventDetailViewResult.ErrorOccured(
                        requestFailure = e
                    )
                )
            }
        }
    }

    /**
     * The query selects the simple, city and in-planner columns for items whose event id equals
     * itemId.rawValue.
     */
    internal fun createSqlForPlace(itemId: ItemId): RawSql = ItemSqlBuilder().withSimple().withCity()
        .withIsInPlanner()
        .filterByEventId { FilterOption.EQ(it, itemId.rawValue) }
        .buildSql()

    internal fun reloadEvent() {
        // The chain of nulls makes this a no-op until a loaded state holds an event id.
        mutableStateData.value?.eventDetail?.event?.id?.let { load(it) }
    }

    internal fun reloadRelated() {
        // Reuses the detail already in state instead of fetching it again.
        mutableStateData.value?.eventDetail?.let { loadRelated(it) }
    }

    private fun loadRelated(eventDetail: AppEventDetail) {
        launch(block = EventDetailViewModelLoadRelatedClosure(eventDetail, this))
    }

    /**
     * Opens the cumulative map focused on the given event.
     */
    fun navigateToCumulativeMap(itemId: ItemId, openNavigation: Boolean) {
        // Animates to a single point and loads only the event with this id.
        val policy = CumulativeMapPolicy(
            animatePolicy = CumulativeMapAnimatePolicy.forSinglePoi(),
            loadPolicy = CumulativeMapLoadPolicy.Events(ItemModifier.Id(itemId))
        )
        mutableEffectData.postEvent(
            EventDetailViewEffect.OpenCumulativeMap(policy, openNavigation)
        )
    }

    fun addItemToFavourites(itemId: ItemId) {
        // The add and remove calls run without updating resultData, so any failure is not shown in
        // the view state.
        launch {
            favouritesRepository.add(itemId.rawValue)
        }
    }

    fun removeItemFromFavourites(itemId: ItemId) {
        launch {
            favouritesRepository.remove(itemId.rawValue)
        }
    }

    val favouritesWidgetModel = FavouritesWidgetModel(favouritesRepository, this)

    init {
        // Runs after the property initialisers above, so resultData and mutableStateData already
        // exist when scanMap links them.
        mutableStateData.scanMap(EventDetailViewState(), resultData, EventDetailViewModelClosure(this))

        launch {
            TreespotDatabaseManager.observeDatabaseUpdate.collect(EventDetailViewModelClosure2x1(this@EventDetailViewModel))
        }

        launch {
            // Each favourites emission triggers reloadRelated, which does nothing until an event
            // detail is in state.
            favouritesRepository.observeAll().collect {
                reloadRelated()
            }
        }
    }
}

/*
 * Loads event items for a list screen through SQL built from item modifiers, and publishes the
 * results as a view state plus one-off view events. A load goes from loadWithModifiers to
 * executeLoadWithModifiers and then to inHandler, which builds SQL from createNewSqlBuilder and
 * passes it on. loadItems queries the repository with that SQL, lets outHandler apply the current
 * modifiers, and emits the result into viewResult. The collector started in init folds each result
 * into viewState. Database updates and calls to load both restart this path with the given
 * modifiers.
 */
package pl.norririo.treespot.componentEvent.list

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.componentEvent.list.viewData.EventsViewEvent
import pl.norririo.treespot.componentEvent.list.viewData.EventsViewResult
import pl.norririo.treespot.componentEvent.list.viewData.EventsViewState
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.event.EventPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideModel.place.list.CategoriesModifiers
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel

class EventListViewModel(
    private val appEventRepository: AppEventRepository,
    private val categoryRepository: CategoryRepository,
    private val favouritesRepository: FavouritesRepository
) : SqlItemListViewModel<AppEvent, ItemSqlBuilder>() {

    /**
     * This is the only input to viewState. With no replay, a result emitted while nothing collects
     * it is not kept.
     */
    private val viewResult = MutableSharedFlow<EventsViewResult>()
    private val mutableViewState = MutableStateFlow(EventsViewState())
    val viewState: StateFlow<EventsViewState> = mutableViewState
    private val mutableViewEvent = EventFlow<EventsViewEvent>()
    val viewEvent = mutableViewEvent.asFlow()

    /**
     * The first lambda supplies a fresh base builder for each load, and the second receives the
     * finished SQL to run.
     */
    private val inHandler = SqlItemModifierHandler({ createNewSqlBuilder() }, { sql -> loadItemsAsync(sql) })
    /**
     * Used in loadItems to process the queried events against currentModifiers before they reach
     * the view state.
     */
    private val outHandler = EventPositionableItemModifierHandler<AppEvent>()
    private val mutableSelectedCategoriesViewState =
        MutableSharedFlow<CategoriesModifiers>()
    val selectedCategoriesViewState: Flow<CategoriesModifiers> =
        mutableSelectedCategoriesViewState
    val favouritesWidgetModel = FavouritesWidgetModel(favouritesRepository, viewModelScope)

    /**
     * The start-date sort is the only default modifier.
     */
    override val defaultModifiers: List<ItemModifier> = listOf(
        ItemModifier.Sort.StartDate(true)
    )


    init {
        // A single collector reduces each result against the latest viewState.value, so results
        // are applied one at a time in the order they were emitted.
        viewResult
            .onEach { result ->
                mutableViewState.emit(result.toViewState(viewState.value))
            }.launchIn(viewModelScope)

        // On every change of modifiers the PLACE category hierarchy is fetched again and paired
        // with the new modifiers for the category view.
        itemModifierData.onEach { modifiers ->
            val categoryHierarchy = categoryRepository.getCategories(CategoryType.PLACE)
            mutableSelectedCategoriesViewState.emit(
                CategoriesModifiers(
                    categoryHierarchy,
                    modifiers
                )
            )
        }.launchIn(viewModelScope)

        // Any database update reloads the list with the modifiers already in force, so the shown
        // events follow the stored data.
        TreespotDatabaseManager.observeDatabaseUpdate.onEach {
            loadWithModifiers(currentModifiers)
        }.launchIn(viewModelScope)

        // Separate launches let the preload and the favourites collection run without waiting on
        // each other.
        viewModelScope.launch {
            preloadEvents()
        }
        viewModelScope.launch {
            favouritesRepository.observeAll().collect(EventListViewModelClosure5x1(this@EventListViewModel))
        }
    }

    /**
     * Uses the base builder with no modifiers and reports the result as a one-off event, leaving
     * the view state unchanged.
     */
    private suspend fun preloadEvents() {
        val sql = createNewSqlBuilder()
            .buildSql()
        val eventItems = appEventRepository.getEvents(sql, EventListViewModelPreloadEventsEventsClosure)
        mutableViewEvent.emitEvent(EventsViewEvent.AllEventsLoaded(eventItems))
    }

    fun loadAll() {
        executeOnce("loadAll") {
            viewModelScope.launch(block = EventListViewModelLoadAllClosure1x1(this@EventListViewModel))
        }
    }


    /**
     * Both inHandler and preloadEvents start from this builder, so the type and start-date filters
     * apply to every query made here.
     */
    override fun createNewSqlBuilder() = ItemSqlBuilder()
        .filterByType(EventListViewModelCreateNewSqlBuilderClosure)
        .filterByStartDate(EventListViewModelCreateNewSqlBuilderClosure2)
        .withSimple()
        .withEventAttributes()
        .withIsInPlanner()

    /**
     * Events are processed by outHandler before they reach the state, so the emitted list reflects
     * currentModifiers at the time of the query.
     */
    override suspend fun loadItems(sql: RawSql) {
        val events = appEventRepository.getEvents(sql, EventListViewModelLoadItemsEventsClosure)
        val handledItems = outHandler.handle(currentModifiers, events)
        viewResult.emit(EventsViewResult.LoadedForList(handledItems))
    }

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) {
        inHandler.handle(modifiers)
    }

    fun addItemToFavourites(itemId: ItemId) {
        favouritesWidgetModel.addToFavourites(itemId)
    }

    fun removeItemFromFavourites(itemId: ItemId) {
        favouritesWidgetModel.removeFromFavourites(itemId)
    }

    /**
     * Returns the launched Job, so callers can wait for the load or cancel it.
     */
    fun load(modifiers: List<ItemModifier>) = viewModelScope.launch {
        loadWithModifiers(modifiers)
    }
}

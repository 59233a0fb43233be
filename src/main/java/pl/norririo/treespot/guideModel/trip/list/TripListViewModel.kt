/*
 * Loads trips and folds each load result and map-button toggle into one boxed view state.
 * Modifiers go to inHandler, which builds SQL from createNewSqlBuilder and is handed
 * loadItemsAsync as its loader. loadItems queries the repository, runs outHandler over the trips
 * with currentModifiers, and posts the outcome to resultData. Both resultData and silentResultData
 * are scanned into the same mediator. Database updates and favourites changes reload with
 * currentModifiers, while each modifier change also emits the trip category hierarchy.
 */
package pl.norririo.treespot.guideModel.trip.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.liveData.state.BoxedValue
import pl.norririo.library.mvvm.architecture.liveData.state.stateScanMap
import pl.norririo.library.mvvm.architecture.liveData.state.stateSilentScanMap
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideModel.place.list.CategoriesModifiers
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel

class TripListViewModel(
    private val appTripRepository: AppTripRepository,
    favouritesRepository: FavouritesRepository,
    private val categoryRepository: CategoryRepository,
) : SqlItemListViewModel<AppTrip, ItemSqlBuilder>() {
    override val defaultModifiers = emptyList<ItemModifier>()

    /**
     * Applies modifiers at the SQL level, before the query runs.
     */
    private val inHandler = SqlItemModifierHandler(::createNewSqlBuilder, ::loadItemsAsync)

    /**
     * Applies currentModifiers to the trips already loaded, after the SQL query.
     */
    private val outHandler = TripModifierHandler()

    private val resultData = MutableLiveData<TripListViewResult>()

    /**
     * Carries map-button changes, folded through stateSilentScanMap rather than stateScanMap but
     * into the same state.
     */
    private val silentResultData = MutableLiveData<TripListViewResult>()

    /**
     * With no replay, an emission made while nothing collects selectedCategoriesViewState is
     * dropped, and emit suspends until current collectors receive it.
     */
    private val mutableSelectedCategoriesViewState = MutableSharedFlow<CategoriesModifiers>()
    val selectedCategoriesViewState: Flow<CategoriesModifiers> = mutableSelectedCategoriesViewState

    private val mutableStateData = MediatorLiveData<BoxedValue<TripListViewState>>()
    val stateData: LiveData<BoxedValue<TripListViewState>> = mutableStateData

    val favouritesWidgetModel = FavouritesWidgetModel(
        favouritesRepository = favouritesRepository,
        scope = viewModelScope,
    )

    init {
        // Both scans start from a fresh TripListViewState and write into mutableStateData, so
        // results from either source update the shared state.
        mutableStateData.stateScanMap(
            initialValue = TripListViewState(),
            source = resultData,
            function = TripListViewModelClosure(this),
        )
        mutableStateData.stateSilentScanMap(
            initialValue = TripListViewState(),
            source = silentResultData,
            function = TripListViewModelClosure2(this),
        )

        itemModifierData.onEach {
            // The hierarchy is fetched again on every modifier emission.
            val hierarchy = categoryRepository.getCategories(CategoryType.TRIP)
            mutableSelectedCategoriesViewState.emit(CategoriesModifiers(hierarchy, it))
        }.launchIn(viewModelScope)

        // Reload with the current modifiers whenever the database or the favourites change.
        TreespotDatabaseManager.observeDatabaseUpdate.onEach { loadWithModifiers(currentModifiers) }.launchIn(viewModelScope)

        // Each emission of observeAll triggers a full reload, including the first one if
        // observeAll emits on collection.
        viewModelScope.launch {
            favouritesRepository.observeAll().collect {
                loadWithModifiers(currentModifiers)
            }
        }
    }

    fun loadAll() {
        // The "tripsLoading" key is passed to executeOnce together with the launch.
        executeOnce("tripsLoading") {
            viewModelScope.launch(block = TripListViewModelLoadAllClosure1x1(this))
        }
    }

    override suspend fun loadItems(sql: RawSql) {
        val places = appTripRepository.getTrips(sql, TripListViewModelLoadItemsTripsClosure)
        // The in-memory pass sees currentModifiers as they are when the query returns, not
        // necessarily the list that built the SQL.
        val result = outHandler.handle(currentModifiers, places)
        // postValue can be called from any thread; if several results are posted before the main
        // thread runs, only the last is delivered.
        resultData.postValue(TripListViewResult.TripsLoaded(result))
    }

    override fun createNewSqlBuilder(): ItemSqlBuilder = ItemSqlBuilder().filterByType(TripListViewModelCreateNewSqlBuilderClosure)
        .withSimple()
        .withTripAttributes()
        .withIsInPlanner()

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) {
        inHandler.handle(modifiers)
    }

    /**
     * Each result builds the next state from the previous one.
     */
    internal fun mapResultToViewState(lastState: TripListViewState, result: TripListViewResult): TripListViewState =
        result.toViewState(lastState)

    fun hideMapButton() {
        // Assigning value directly must happen on the main thread, unlike the postValue in
        // loadItems.
        silentResultData.value = TripListViewResult.MapButtonVisibilityChanged(false)
    }

    fun showMapButton() {
        silentResultData.value = TripListViewResult.MapButtonVisibilityChanged(true)
    }

    fun addItemToFavourites(itemId: ItemId) {
        favouritesWidgetModel.addToFavourites(itemId)
    }

    fun removeItemFromFavourites(itemId: ItemId) {
        favouritesWidgetModel.removeFromFavourites(itemId)
    }

    /**
     * Returns the Job so a caller can wait for or cancel this reload.
     */
    fun load(modifiers: ArrayList<ItemModifier>): Job = viewModelScope.launch {
        loadWithModifiers(modifiers)
    }
}

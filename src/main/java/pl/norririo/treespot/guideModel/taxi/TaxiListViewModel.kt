/*
 * Loads places of one fixed category through an SQL builder, passes them through modifier handlers
 * and reduces each result into an observable screen state. executeLoadWithModifiers hands the
 * modifiers to inHandler, which is wired to createNewSqlBuilder and loadItemsAsync. loadItems
 * queries the repository and applies outHandler. It then posts the list to resultData, which the
 * init block folds into stateData. Database updates trigger a reload with currentModifiers.
 */
package pl.norririo.treespot.guideModel.taxi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.state.BoxedValue
import pl.norririo.library.mvvm.architecture.liveData.state.stateScanMap
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.putPhone
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideModel.place.list.PlaceModifierHandler
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel

class TaxiListViewModel(
    private val appPlaceRepository: AppPlaceRepository
) : SqlItemListViewModel<AppPlace, ItemSqlBuilder>() {

    /**
     * Each result posted here is reduced into mutableStateData by mapResultToViewState.
     */
    private val resultData = MutableLiveData<TaxiListViewResult>()
    private val silentResultData = MutableLiveData<TaxiListViewResult>()
    private val mutableStateData = MediatorLiveData<BoxedValue<TaxiListViewState>>()

    val stateData: LiveData<BoxedValue<TaxiListViewState>> = mutableStateData

    /**
     * Applies the current modifiers to places that have already been loaded, after the query has
     * run.
     */
    private val outHandler = PlaceModifierHandler()

    /**
     * SQL side of the modifier pipeline: it takes a fresh builder from createNewSqlBuilder and
     * passes the built query to loadItemsAsync.
     */
    private val inHandler = SqlItemModifierHandler(
        onCreateNewSqlBuilder = { createNewSqlBuilder() },
        onRunBuildSql = { loadItemsAsync(it) },
    )

    override val defaultModifiers: List<ItemModifier> = emptyList()

    init {
        // Both sources reduce into the same mediator, each starting from a default
        // TaxiListViewState. mapResultToViewState receives the previous state and the new result.
        mutableStateData.stateScanMap(TaxiListViewState(), resultData, ::mapResultToViewState)
        mutableStateData.stateScanMap(TaxiListViewState(), silentResultData, ::mapResultToViewState)

        // Any database update reloads with currentModifiers, so active modifiers are kept.
        // Collection stops when viewModelScope is cancelled.
        TreespotDatabaseManager.observeDatabaseUpdate
            .onEach { loadWithModifiers(currentModifiers) }
            .launchIn(viewModelScope)
    }

    /**
     * Each query is limited to PLACE-type items in the given category, and it also selects the
     * simple fields and the phone column.
     */
    override fun createNewSqlBuilder(): ItemSqlBuilder {
        return ItemSqlBuilder()
            .filterByType { FilterOption.EQ(it, CategoryType.PLACE) }
            .filterByAnyCategoryId { FilterOption.EQ(it, 85) } //taxi category
            .withSimple()
            .withPhone()
    }

    fun loadAll() {
        // The key limits this default load to a single run. Later reloads come from database
        // updates.
        executeOnce("loadTaxiItems") {
            viewModelScope.launch {
                loadWithModifiers(defaultModifiers)
            }
        }
    }

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) {
        inHandler.handle(modifiers)
    }

    override suspend fun loadItems(sql: RawSql) {
        // The row callback copies a non-null "item.phone" value into the place attributes. Rows
        // without a phone are left as they are.
        val places = appPlaceRepository.getPlaces(sql) { attributes ->
            attributes.getNullableString("item.phone")?.let {
                attributes.putPhone(it)
            }
        }

        val list = outHandler.handle(currentModifiers, places)

        resultData.changeValue(TaxiListViewResult.TaxiItemsLoaded(list))
    }

    /**
     * Each TaxiListViewResult decides through toViewState which fields of lastState change.
     */
    private fun mapResultToViewState(
        lastState: TaxiListViewState,
        result: TaxiListViewResult
    ): TaxiListViewState {
        return result.toViewState(lastState)
    }

}

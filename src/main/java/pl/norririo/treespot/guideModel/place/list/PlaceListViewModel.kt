/*
 * Loads the guide's places. Modifiers are turned into a place query by the SQL handler, which
 * calls back into loadItems. There the rows are read with their planner flag, passed through
 * PlaceModifierHandler with the modifiers in force and published in viewState. A second flow pairs
 * the place category hierarchy with each modifier change. Database and favourites changes rerun
 * the load with the current modifiers.
 */
package pl.norririo.treespot.guideModel.place.list

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.coroutineLocation.provider.getLastLocation
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putIsInPlanner
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/**
 * Places of the guide, loaded with modifiers (categories, sort, search text); the view state tells whether
 * they are loading, loaded or failed to load.
 */
class PlaceListViewModel(
    private val appPlaceRepository: AppPlaceRepository,
    favouritesRepository: FavouritesRepository,
    private val categoryRepository: CategoryRepository,
) : SqlItemListViewModel<AppPlace, ItemSqlBuilder>() {

    /**
     * With no defaults, loadAll and loadByCategoryId load with only the location or the category.
     */
    override val defaultModifiers = emptyList<ItemModifier>()

    private val inHandler = SqlItemModifierHandler(::createNewSqlBuilder, ::loadItemsAsync)

    /**
     * Applied to the loaded list after the query has run.
     */
    private val outHandler = PlaceModifierHandler()

    private val mutableViewState = MutableStateFlow(PlaceListViewState())
    val viewState: StateFlow<PlaceListViewState> = mutableViewState

    /**
     * replay = 1 hands the latest value to a collector that subscribes later.
     */
    private val mutableSelectedCategoriesViewState = MutableSharedFlow<CategoriesModifiers>(replay = 1)
    val selectedCategoriesViewState: Flow<CategoriesModifiers> = mutableSelectedCategoriesViewState

    val favouritesWidgetModel = FavouritesWidgetModel(
        favouritesRepository = favouritesRepository,
        scope = viewModelScope,
    )

    init {
        itemModifierData.onEach {
            // The hierarchy is read again on every modifier change.
            val hierarchy = categoryRepository.getCategories(CategoryType.PLACE)
            mutableSelectedCategoriesViewState.emit(CategoriesModifiers(hierarchy, it))
        }.launchIn(viewModelScope)

        // Reload with the current modifiers whenever the database or the favourites change.
        TreespotDatabaseManager.observeDatabaseUpdate.onEach { loadWithModifiers(currentModifiers) }.launchIn(viewModelScope)

        viewModelScope.launch {
            favouritesRepository.observeAll().collect {
                // Reloads with currentModifiers, so the user's filters and sort survive a
                // favourites change.
                loadWithModifiers(currentModifiers)
            }
        }
    }

    /** All places, the nearest first when the user's location is known */
    fun loadAll() {
        // Shares the "placesLoading" key with loadByCategoryId, so both go through the same
        // executeOnce entry.
        executeOnce("placesLoading") {
            viewModelScope.launch {
                // When create yields null, listOfNotNull drops it and the load uses only the empty
                // defaults.
                val location = ItemModifier.create(CoroutinePermissions.instance.getLastLocation())
                loadWithModifiers(listOfNotNull(location) + defaultModifiers)
            }
        }
    }

    /** Places of the category [categoryId]: of all its child categories when it is a parent category */
    fun loadByCategoryId(categoryId: Int) {
        executeOnce("placesLoading") {
            viewModelScope.launch {
                // In a two-level hierarchy a top-level id yields all its children, and an id not
                // found at the top is matched among the children. For example, parent 5 with
                // children 7 and 8 gives [7, 8], and id 8 gives [8]. A one-level hierarchy uses
                // only the matching child, and no match gives an empty list.
                val categories = when (val hierarchy = categoryRepository.getCategories(CategoryType.PLACE)) {
                    is CategoryHierarchy.Double -> hierarchy.categories.firstOrNull { it.id == categoryId }?.childCategories
                        ?: hierarchy.getChildCategories().filter { it.id == categoryId }
                    is CategoryHierarchy.Single -> hierarchy.getChildCategories().filter { it.id == categoryId }
                }
                loadWithModifiers(listOf(ItemModifier.Category(categories)) + defaultModifiers)
            }
        }
    }

    /**
     * Unlike loadAll and loadByCategoryId, this call is not wrapped in executeOnce.
     */
    fun load(modifiers: List<ItemModifier>) {
        loadWithModifiers(modifiers)
    }

    /**
     * Every query covers only places and carries simple, city and is_in_planner columns; the
     * handler adds the modifier conditions.
     */
    override fun createNewSqlBuilder(): ItemSqlBuilder = ItemSqlBuilder()
        .filterByType { FilterOption.EQ(it, ItemType.PLACE) }
        .withSimple()
        .withCity()
        .withIsInPlanner()

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) {
        inHandler.handle(modifiers)
    }

    override suspend fun loadItems(sql: RawSql) {
        // The previous places stay listed while loading.
        mutableViewState.update { it.copy(showLoading = true, showError = false) }
        try {
            // A null is_in_planner column is skipped, so only real values are put.
            val places = appPlaceRepository.getPlaces(sql) { attributes ->
                attributes.getNullableBoolean("is_in_planner")?.let { attributes.putIsInPlanner(it) }
            }
            // Uses currentModifiers, not the modifiers passed to build this SQL.
            val result = outHandler.handle(currentModifiers, places)
            mutableViewState.update {
                it.copy(showSuccess = true, showError = false, showLoading = false, places = result)
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation stops the coroutine instead of showing an error.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // The previous places are kept, and only the flags switch to error.
            mutableViewState.update { it.copy(showSuccess = false, showError = true, showLoading = false) }
        }
    }

    fun hideMapButton() {
        // Only this flag changes; the loaded places and load flags stay as they are.
        mutableViewState.update { it.copy(showMapButton = false) }
    }

    fun showMapButton() {
        mutableViewState.update { it.copy(showMapButton = true) }
    }

    fun addItemToFavourites(itemId: ItemId) {
        // Any change that observeAll then reports reloads the list.
        favouritesWidgetModel.addToFavourites(itemId)
    }

    fun removeItemFromFavourites(itemId: ItemId) {
        favouritesWidgetModel.removeFromFavourites(itemId)
    }
}

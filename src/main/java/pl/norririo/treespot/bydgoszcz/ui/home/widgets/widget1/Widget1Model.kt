/*
 * Fetches up to fifteen places for a widget and fetches them again whenever the database or the
 * favourites repository signals a change. The init block starts two collectors that each call
 * load. Load runs a coroutine that builds an SQL query, gets places through the repository and
 * posts the list to placesLiveData. Favourite changes go to an embedded FavouritesWidgetModel,
 * which uses this model as its coroutine scope.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.widgets.widget1

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.widgetModel.BaseWidgetModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putIsInPlanner
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

class Widget1Model(
    lifecycleOwner: LifecycleOwner,
    private val appPlaceRepository: AppPlaceRepository,
    favouritesRepository: FavouritesRepository,
) : BaseWidgetModel(lifecycleOwner) {
    private val mutablePlacesLiveData = MutableLiveData<List<AppPlace>>()
    /**
     * Read-only view for observers; only load writes to the backing field.
     */
    val placesLiveData: LiveData<List<AppPlace>> = mutablePlacesLiveData
    val favouritesWidgetModel = FavouritesWidgetModel(
        favouritesRepository = favouritesRepository,
        scope = this,
    )

    init {

        launch {
            // Every database update emission triggers a full reload of the list.
            TreespotDatabaseManager.observeDatabaseUpdate.collect {
                println("TreespotDatabaseManager.observeDatabaseUpdate widget 1")
                load()
            }
        }

        launch {
            // Any change in the favourites repository also triggers a full reload.
            favouritesRepository.observeAll().collect {
                println("ewa observe favourites repository widget 1 ")
                load()
            }
        }
    }

    fun load() {
        launch {
            // Keeps only PLACE items that have category id 25, orders them by weight from highest
            // to lowest, and returns at most 15 rows from the start.
            val sql = ItemSqlBuilder()
                .filterByType { FilterOption.EQ(it, CategoryType.PLACE) }
                .filterByAnyCategoryId { FilterOption.EQ(it, 25) }
                .withSimple()
                .withIsInPlanner()
                .withCity()
                .sortByWeight { SortOption.DESC(it) }
                .withLimitAndOffset(limit = 15)
                .buildSql()

            // For each row, the planner flag is copied only when is_in_planner is non-null; a null
            // leaves it unset.
            val list = appPlaceRepository.getPlaces(sql) { attr ->
                attr.getNullableBoolean("is_in_planner")?.let { isInPlanner ->
                    attr.putIsInPlanner(isInPlanner)
                }
            }
            // postValue hands the list to the main thread, whichever thread this coroutine runs
            // on.
            mutablePlacesLiveData.postValue(list)
        }
    }

    fun addItemToFavourites(itemId: ItemId) {
        favouritesWidgetModel.addToFavourites(itemId)
    }

    fun removeItemFromFavourites(itemId: ItemId) {
        favouritesWidgetModel.removeFromFavourites(itemId)
    }
}

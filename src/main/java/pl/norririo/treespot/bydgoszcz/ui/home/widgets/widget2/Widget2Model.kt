/*
 * Loads up to 20 trips for the recommended widget and publishes them through tripsLiveData. Two
 * collectors started at construction rerun load on every database-update signal and on every
 * favourites change, so the list refreshes without callers asking. Favourite add and remove calls
 * are handed to a FavouritesWidgetModel built on the same repository.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.widgets.widget2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.widgetModel.BaseWidgetModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putIsInPlanner
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

class Widget2Model(
lifecycleOwner: LifecycleOwner,
private val appTripRepository: AppTripRepository,
favouritesRepository: FavouritesRepository
):BaseWidgetModel(lifecycleOwner){

    private val mutableTripsLiveData = MutableLiveData<List<AppTrip>>()

    val tripsLiveData: LiveData<List<AppTrip>> = mutableTripsLiveData

    val favouritesWidgetModel = FavouritesWidgetModel(favouritesRepository, this)

    init {
        // Each emission triggers a full reload, and the emitted value itself is not used.
        launch {
            TreespotDatabaseManager.observeDatabaseUpdate.collect {
                load()
            }
        }

        launch {
            favouritesRepository.observeAll().collect {
                load()
            }
        }
    }

    fun load() {
        launch {
            // The query selects trip-category items and orders them by the recommended sort, then
            // by weight, both descending, with 20 passed to withLimitAndOffset.
            ItemSqlBuilder()
                .filterByType {
                    FilterOption.EQ(it, CategoryType.TRIP)
                }
                .withSimple()
                .withIsInPlanner()
                .withTripAttributes()
                .sortByRecommended {
                    SortOption.DESC(it)
                }
                .sortByWeight {
                    SortOption.DESC(it)
                }
                .withLimitAndOffset(20)
                .buildSql()
                .let { sql ->
                    appTripRepository.getTrips(sql) {

                        // Copies the row's is_in_planner column onto the trip only when it is not
                        // null; a null leaves the trip unchanged.
                        it.getNullableBoolean("is_in_planner")?.let { isInPlanner ->
                            it.putIsInPlanner(isInPlanner)
                        }

                    }.let {
                        // postValue is used because this runs inside a coroutine that may not be
                        // on the main thread; rapid posts can coalesce, so observers may see only
                        // the latest list.
                        mutableTripsLiveData.postValue(it)
                    }
                }
        }

    }

    fun addItemToFavourites(itemId: ItemId) {
        favouritesWidgetModel.addToFavourites(itemId)
    }
    fun removeItemFromFavourites(itemId: ItemId) {
        favouritesWidgetModel.removeFromFavourites(itemId)
    }

}

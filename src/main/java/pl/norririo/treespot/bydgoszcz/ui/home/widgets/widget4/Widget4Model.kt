/*
 * Loads upcoming events matching a fixed query and publishes them through LiveData for a
 * home-screen widget, and forwards favourite changes to a nested favourites model. Two collectors
 * started at construction call load on every database-update or favourites emission. Each load
 * builds SQL, fetches events with the planner flag attached, and posts the list.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.widgets.widget4

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.time.LocalDate
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.widgetModel.BaseWidgetModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putIsInPlanner
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

class Widget4Model(
    lifecycleOwner: LifecycleOwner,
    private val appEventRepository: AppEventRepository,
    favouritesRepository: FavouritesRepository
) : BaseWidgetModel(lifecycleOwner) {
    /**
     * Written only by load through postValue, which works from any thread; if posts arrive faster
     * than the main thread delivers them, observers see only the latest list.
     */
    private val _eventsLiveData = MutableLiveData<List<AppEvent>>()
    val eventsLiveData: LiveData<List<AppEvent>> get() = _eventsLiveData

    /**
     * Built with this model as its second argument; the add and remove methods below delegate to
     * it.
     */
    val favouritesWidgetModel =
        FavouritesWidgetModel(favouritesRepository, this)

    init {
        // Reload whenever the database or the favourites change
        launch {
            TreespotDatabaseManager.observeDatabaseUpdate.collect { load() }
        }

        launch {
            favouritesRepository
                .observeAll()
                .collect { load() }
        }
    }

    fun load() {
        // Overlapping calls each run their own query, so whichever finishes last supplies the
        // posted list.
        launch {
            // Upcoming events of category 113, recommended first, then by start date
            val sql = ItemSqlBuilder()
                .filterByType { FilterOption.EQ(it, CategoryType.EVENT) }
                .filterByStartDate { FilterOption.GT(it, LocalDate.now()) }
                .filterByAnyCategoryId { FilterOption.EQ(it, 113) }
                .withSimple()
                .withIsInPlanner()
                .withEventAttributes()
                .sortByRecommended { SortOption.DESC(it) }
                .sortByDateStart { SortOption.ASC(it) }
                .withLimitAndOffset(20)
                .buildSql()

            val events =
                appEventRepository.getEvents(sql, { modifier ->
                    val isInPlanner = modifier.getNullableBoolean("is_in_planner")
                    // A null column leaves the item's planner flag untouched rather than setting
                    // it false.
                    if (isInPlanner != null) modifier.putIsInPlanner(isInPlanner)
                })
            _eventsLiveData.postValue(events)
        }
    }

    fun addItemToFavourites(itemId: ItemId) {
        favouritesWidgetModel.addToFavourites(itemId)
    }

    fun removeItemFromFavourites(itemId: ItemId) {
        favouritesWidgetModel.removeFromFavourites(itemId)
    }
}

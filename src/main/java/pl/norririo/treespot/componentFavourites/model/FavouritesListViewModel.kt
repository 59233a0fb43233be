/*
 * Loads one favourite type at a time and folds every outcome into a single view state. The
 * loaders, the favourites flow and load itself all emit results into one shared flow. A single
 * collector reduces each result against the current state, so changes are applied in the order
 * they were emitted. The fragment calls load for each tab, while add and remove only write to the
 * repository, whose flow then reports the new ids.
 */
package pl.norririo.treespot.componentFavourites.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.treespot.commonModel.loaders.loader.DefaultEventLoader
import pl.norririo.treespot.commonModel.loaders.loader.DefaultPlaceLoader
import pl.norririo.treespot.commonModel.loaders.loader.DefaultTripLoader
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.componentFavourites.model.viewData.FavouritesListViewResult
import pl.norririo.treespot.componentFavourites.model.viewData.FavouritesListViewState
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/**
 * The planner: the favourite places, trips and events, one type at a time; follows the favourites so that
 * an item removed from them leaves its list.
 */
class FavouritesListViewModel(
    appPlaceRepository: AppPlaceRepository,
    appTripRepository: AppTripRepository,
    appEventRepository: AppEventRepository,
    private val favouritesRepository: FavouritesRepository,
) : ViewModel() {

    /**
     * This flow has no replay and no buffer. Each emit therefore waits for the reducer below to
     * take the result, and a result emitted while nothing is collecting is dropped.
     */
    private val viewResult = MutableSharedFlow<FavouritesListViewResult>()
    private val mutableViewState = MutableStateFlow(FavouritesListViewState())
    val viewState: StateFlow<FavouritesListViewState> = mutableViewState

    /**
     * Restricts every load to favourite items.
     */
    private val favouritesModifiers = listOf<ItemModifier>(ItemModifier.Favourites)
    /**
     * Each loader reports its list through the shared result flow instead of setting the state
     * directly.
     */
    private val placeLoader = DefaultPlaceLoader(appPlaceRepository) { viewResult.emit(FavouritesListViewResult.PlacesLoaded(it)) }
    private val tripLoader = DefaultTripLoader(appTripRepository) { viewResult.emit(FavouritesListViewResult.TripsLoaded(it)) }
    private val eventLoader = DefaultEventLoader(appEventRepository) { viewResult.emit(FavouritesListViewResult.EventsLoaded(it)) }

    init {
        // Reduces results in the order they arrive; this is the only place in the class that
        // writes the state.
        viewResult.onEach { result ->
            mutableViewState.value = result.toViewState(mutableViewState.value)
        }.launchIn(viewModelScope)
        // Each new id list, including the first one on start, becomes a result for the reducer.
        favouritesRepository.observeAll().onEach { ids ->
            viewResult.emit(FavouritesListViewResult.FavouritesChanged(ids))
        }.launchIn(viewModelScope)
    }

    /**
     * Emits Loading first and then the loader's result. Any exception from the loader is printed
     * and turned into Error. Earlier load jobs are not cancelled here.
     */
    fun load(type: FavouritesSettings.FavouriteType): Job = viewModelScope.launch {
        viewResult.emit(FavouritesListViewResult.Loading)
        try {
            when (type) {
                FavouritesSettings.FavouriteType.PLACE -> placeLoader.loadPlaces(favouritesModifiers)
                FavouritesSettings.FavouriteType.TRIP -> tripLoader.loadTrips(favouritesModifiers)
                FavouritesSettings.FavouriteType.EVENT -> eventLoader.loadEvents(favouritesModifiers)
            }
        } catch (error: Exception) {
            error.printStackTrace()
            viewResult.emit(FavouritesListViewResult.Error)
        }
    }

    /**
     * Only writes to the repository; the state changes once the favourites flow reports the new
     * ids.
     */
    fun addItemToFavourites(itemId: ItemId): Job = viewModelScope.launch {
        favouritesRepository.add(itemId.rawValue)
    }

    fun removeItemFromFavourites(itemId: ItemId): Job = viewModelScope.launch {
        favouritesRepository.remove(itemId.rawValue)
    }
}

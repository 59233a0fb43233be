/*
 * Loads one place and the lists around it into a single state. Each step posts a
 * PlaceDetailViewResult into resultData, and every result is folded into the previous
 * PlaceDetailViewState to give stateData. A load first shows the loading state, then reads the
 * detail and the user's distance, sends an analytics effect, and finally queries events, trips,
 * same-category places and nearest stops. Database updates rerun the whole load for the shown
 * place, while favourites changes rerun only the related part. Navigation and analytics go out
 * through effectData.
 */
package pl.norririo.treespot.guideModel.place.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.withDistance.BusStopWithDistance
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceDetailRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putIsInPlanner
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.publicTransportCommon.busDirection.repository.BusDirectionRepository
import pl.norririo.treespot.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/**
 * Call loadPlace(), then observe stateData for the place with what is related to it (its events, trips,
 * places of its category, the nearest stops) and effectData for navigation effects.
 */
class PlaceDetailViewModel(
    private val appPlaceDetailRepository: AppPlaceDetailRepository,
    private val favouritesRepository: FavouritesRepository,
    private val appEventRepository: AppEventRepository,
    private val appTripRepository: AppTripRepository,
    private val appPlaceRepository: AppPlaceRepository,
    private val busStopRepository: BusStopRepository,
    private val busDirectionRepository: BusDirectionRepository
) : BaseCoroutineViewModel() {

    var wasAudioInitialized = false

    private val functionBlock = LoggingFunctionBlock()

    /**
     * Input of the reducer set up in init; the screen only sees its folded result in stateData.
     */
    private val resultData = MutableLiveData<PlaceDetailViewResult>()

    private val mutableStateData = MediatorLiveData<PlaceDetailViewState>()
    val stateData: LiveData<PlaceDetailViewState> = mutableStateData

    private val mutableEffectData = MutableLiveData<LifecycledObject<PlaceDetailViewEffect>>()
    val effectData: LiveData<LifecycledObject<PlaceDetailViewEffect>> = mutableEffectData

    val favouritesWidgetModel = FavouritesWidgetModel(favouritesRepository, this)

    init {
        // Starts from the default state (loading, nothing loaded) and applies each result's
        // toViewState to the last state, so a result changes only the fields it copies.
        mutableStateData.scanMap(PlaceDetailViewState(), resultData) { state, result -> result.toViewState(state) }

        launch {
            // reloadPlace calls load directly, so database updates reload the place even after
            // loadPlace has already run its guarded block.
            TreespotDatabaseManager.observeDatabaseUpdate.collect { reloadPlace() }
        }

        launch {
            // The related queries are the ones here that read the is_in_planner column, and they
            // are what a favourites change reruns.
            favouritesRepository.observeAll().collect { reloadRelated() }
        }
    }

    fun loadPlace(itemId: ItemId) {
        // Wrapped in functionBlock under the "loadPlace" key; reloads bypass this wrapper by
        // calling load.
        functionBlock.executeOnce("loadPlace") {
            load(itemId)
        }
    }

    private fun load(itemId: ItemId) {
        // Set before the coroutine starts, so the loading flags show before any query; data from
        // an earlier load stays in the state.
        resultData.value = PlaceDetailViewResult.LoadingStarted
        launch {
            try {
                val placeDetail = appPlaceDetailRepository.getPlaceDetail(itemId)
                resultData.changeValue(PlaceDetailViewResult.OnPlaceLoaded(placeDetail, distanceFromUser(placeDetail)))
                // Posted only after the detail is read, because it carries the place's name.
                mutableEffectData.postEvent(PlaceDetailViewEffect.SendAnalytics(itemId, placeDetail.name))
                // This call is inside the try, so a failure of any related query publishes
                // ErrorOccured and switches an already shown place to the error state while
                // keeping its data.
                loadRelated(placeDetail)
            } catch (e: Throwable) {
                e.printStackTrace()
                resultData.changeValue(PlaceDetailViewResult.ErrorOccured(e))
            }
        }
    }

    /**
     * Yields null unless the last cached location is a Success and the place has a position; the
     * distance is measured from the place to the user's latitude and longitude, without altitude.
     */
    private fun distanceFromUser(placeDetail: AppPlaceDetail) =
        (getLastCachedLocation() as? LocationState.Success)?.location
            ?.takeIf { placeDetail.hasPosition }
            ?.let { placeDetail.position.distanceToPoint(LatLngAlt.create(it.latitude, it.longitude)) }

    private fun reloadPlace() {
        // Uses the id of the place in the current state, so nothing happens until a place has
        // loaded once.
        mutableStateData.value?.placeDetail?.place?.id?.let { load(it) }
    }

    private fun reloadRelated() {
        // Launched outside load's try, so a failure here does not publish ErrorOccured.
        mutableStateData.value?.placeDetail?.let { placeDetail -> launch { loadRelated(placeDetail) } }
    }

    /**
     * The three queries run one after another, then the stops, and a single OnRelatedLoaded
     * carries all four lists, so the state never holds a partial set.
     */
    private suspend fun loadRelated(placeDetail: AppPlaceDetail) {
        val id = placeDetail.place.id
        val events = appEventRepository.getEvents(
            ItemSqlBuilder()
                .withSimple()
                .withEventAttributes()
                .withIsInPlanner()
                .filterEventsByObjectId { FilterOption.EQ(it, id.rawValue) }
                .buildSql(),
            ::readIsInPlanner
        )
        // Only trips, restricted to those linked to this place's id as object.
        val trips = appTripRepository.getTrips(
            ItemSqlBuilder()
                .withSimple()
                .withTripAttributes()
                .withIsInPlanner()
                .filterByType { FilterOption.EQ(it, ItemType.TRIP) }
                .filterTripsByObjectId { FilterOption.EQ(it, id.rawValue) }
                .buildSql(),
            ::readIsInPlanner
        )
        // Other places of the same main category, excluding this place by id, at most
        // PLACES_FROM_CATEGORY_LIMIT (10).
        val placesFromCategory = appPlaceRepository.getPlaces(
            ItemSqlBuilder()
                .withSimple()
                .withIsInPlanner()
                .filterByType { FilterOption.EQ(it, ItemType.PLACE) }
                .filterByMainCategoryId { FilterOption.EQ(it, placeDetail.place.categoryId) }
                .filterById { FilterOption.NEQ(it, id.rawValue) }
                .withLimitAndOffset(PLACES_FROM_CATEGORY_LIMIT, -1)
                .buildSql(),
            ::readIsInPlanner
        )
        resultData.postValue(
            PlaceDetailViewResult.OnRelatedLoaded(events, trips, placesFromCategory, loadNearestStops(placeDetail))
        )
    }

    /**
     * Measures every stop to the place, sorts by distance and keeps NEAREST_STOPS_LIMIT (3), and
     * only those get a directions lookup. For example, stops at 500, 120, 900 and 300 m give 120,
     * 300 and 500. A place without a position gets no stops.
     */
    private suspend fun loadNearestStops(placeDetail: AppPlaceDetail): List<BusStopWithDistance> {
        if (!placeDetail.hasPosition) return emptyList()
        return busStopRepository.getBusStops()
            .map { it to it.position.distanceToPoint(placeDetail.position) }
            .sortedBy { it.second }
            .take(NEAREST_STOPS_LIMIT)
            .map { (busStop, distance) ->
                val lines = busDirectionRepository.getGroupedBusDirections(busStop.id).map { it.busLine.name }.toSet()
                // Line names are collected into a set, so a line with several directions at this
                // stop is listed once.
                BusStopWithDistance(busStop = busStop, distance = distance, busDirections = lines)
            }
    }

    private fun readIsInPlanner(modifier: PrimitivesModifier) {
        // A null is_in_planner column is skipped, so putIsInPlanner only runs with a real value.
        modifier.getNullableBoolean("is_in_planner")?.let { modifier.putIsInPlanner(it) }
    }

    /** Opens the cumulative map focused on the place */
    fun navigateToCumulativeMap(itemId: ItemId, openNavigation: Boolean) {
        // The map loads just this place through an Id modifier and animates to it as a single
        // point.
        val policy = CumulativeMapPolicy(
            animatePolicy = CumulativeMapAnimatePolicy.forSinglePoi(),
            loadPolicy = CumulativeMapLoadPolicy.Places(ItemModifier.Id(itemId))
        )
        mutableEffectData.postEvent(PlaceDetailViewEffect.OpenCumulativeMap(policy, openNavigation))
    }

    fun addItemToFavourites(itemId: ItemId) {
        // Any change that observeAll then reports reruns reloadRelated.
        launch { favouritesRepository.add(itemId.rawValue) }
    }

    fun removeItemFromFavourites(itemId: ItemId) {
        launch { favouritesRepository.remove(itemId.rawValue) }
    }

    private companion object {
        /**
         * PLACES_FROM_CATEGORY_LIMIT caps the same-category list, and NEAREST_STOPS_LIMIT caps the
         * nearby stops.
         */
        const val PLACES_FROM_CATEGORY_LIMIT = 10
        const val NEAREST_STOPS_LIMIT = 3
    }
}

/*
 * Builds the sectioned list for an audio guide screen and keeps its distances current as the user
 * moves. load fetches the trip's items, flattens them into rows with a header before each of the
 * current, other unvisited and visited sections, and posts the result. scanMap folds each posted
 * result into the view state, starting from a default state. A location observer, restarted on
 * every load, records each location state and, on success, has the repository recompute distances
 * and rebuilds the list. postWithDistinct reads the last recorded location and, when it is a
 * success, replaces each row's distance before posting.
 */
package pl.norririo.treespot.featureAudioGuide.list

import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.treespot_audioguide_framework.AudioItem
import pl.norririo.framework.treespot_audioguide_framework.repository.AudioGuideRepository
import pl.norririo.library.coroutineLocation.provider.observeLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.commonModel.LocationRequests
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.featureAudioGuide.list.viewData.AudioGuideListViewResult
import pl.norririo.treespot.featureAudioGuide.list.viewData.AudioGuideListViewState
import pl.norririo.treespot.featureAudioGuide.list.viewData.AudioListView
import pl.norririo.treespot.featureAudioGuide.list.viewData.ViewType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

internal class AudioGuideListViewModel(
    private val appPlaceRepository: AppPlaceRepository,
    private val audioGuideRepository: AudioGuideRepository,
    private val suspendPermissions: SuspendPermissions,
) : BaseCoroutineViewModel() {

    private val blockScope =
        LanguageFunctionBlock(this, FunctionBlockScopeLogger())

    private val mutableViewStateData = MediatorLiveData<AudioGuideListViewState>()
    val viewStateData: LiveData<AudioGuideListViewState> = mutableViewStateData

    private val mutableResultData = MutableLiveData<AudioGuideListViewResult>()
    /**
     * Latest location state, read by postWithDistinct through value; because it is set with
     * postValue, a read can still see the previous state until the main thread applies the new
     * one.
     */
    private val currentLocationState = MutableLiveData<LocationState>()
    /**
     * Kept so a later prepareLocationObserver call can cancel the running observer instead of
     * adding a second one.
     */
    private var locationJob: Job? = null

    init {
        // Each AudioGuideListViewResult is combined with the previous state through
        // mapResultToViewState, so a result only changes what its toViewState sets.
        mutableViewStateData.scanMap(
            AudioGuideListViewState(),
            mutableResultData,
            ::mapResultToViewState
        )
    }

    private fun mapResultToViewState(
        lastState: AudioGuideListViewState,
        result: AudioGuideListViewResult,
    ): AudioGuideListViewState = result.toViewState(lastState)

    fun load(tripId: Int) {
        // Only the repository load is guarded by executeOnce under the key "loadAudioGuide"; the
        // location observer below is set up again on every call.
        blockScope.executeOnce("loadAudioGuide") {

            // Posted before the coroutine starts, so the screen can show loading while
            // loadAudioGuide suspends.
            mutableResultData.postValue(AudioGuideListViewResult.Loading)

            launch {
                val contentList: List<AudioItem> = audioGuideRepository.loadAudioGuide(tripId)

                postWithDistinct(mapToAudioList(contentList))
            }
        }
        prepareLocationObserver()
    }

    private suspend fun mapToAudioList(
        contentList: List<AudioItem>,
    ): List<AudioListView> {

        val audioList = ArrayList<AudioListView>()

        // Only unvisited items are sorted by index; the visited section below keeps the
        // repository's order.
        val notVisitedItems = contentList
            .filter { !it.isVisited }
            .sortedBy { it.index }

        // The first not visited item is shown as the current one
        val currentItem = notVisitedItems.firstOrNull()
        // For unvisited items with indices 3, 1 and 2 plus one visited item, the rows are
        // CurrentHeader, item 1, OtherHeader, items 2 and 3, VisitedHeader, then the visited item;
        // if every item is visited, only the visited section appears.
        if (currentItem != null) {
            val place = appPlaceRepository.getPlace(currentItem.itemId)
            // When no place is found, the row gets category 0 and an empty address.
            val categoryId = place?.categoryId ?: 0
            val address = place?.address.orEmpty()

            // Header rows carry placeholder values: id 0, ItemId(0), no position and zero
            // distance.
            audioList.add(
                AudioListView(0, ViewType.CurrentHeader, ItemId(0), 0, null, "", false, true, 0, "", 0.meters)
            )
            audioList.add(
                AudioListView(
                    currentItem.id,
                    ViewType.Current,
                    currentItem.itemId,
                    currentItem.index,
                    currentItem.position,
                    currentItem.name,
                    currentItem.isVisited,
                    currentItem.isCurrentPlace,
                    categoryId,
                    address,
                    currentItem.distanceFromUser
                )
            )
        }

        // The first unvisited item is already shown as current; the emptiness check matters
        // because subList(1, 0) on an empty list throws.
        val otherItems =
            if (notVisitedItems.isNotEmpty()) notVisitedItems.subList(1, notVisitedItems.size)
            else emptyList()

        if (otherItems.isNotEmpty()) {
            audioList.add(
                AudioListView(0, ViewType.OtherHeader, ItemId(0), 0, null, "", false, true, 0, "", 0.meters)
            )
            audioList.addAll(
                otherItems.map { data ->
                    val place = appPlaceRepository.getPlace(data.itemId)
                    val categoryId = place?.categoryId ?: 0
                    val address = place?.address.orEmpty()

                    AudioListView(
                        data.id,
                        ViewType.Other,
                        data.itemId,
                        data.index,
                        data.position,
                        data.name,
                        data.isVisited,
                        data.isCurrentPlace,
                        categoryId,
                        address,
                        data.distanceFromUser
                    )
                }
            )
        }

        val visitedItems = contentList.filter { it.isVisited }

        // Without visited items the visited header is left out as well.
        if (visitedItems.isEmpty()) return audioList

        audioList.add(
            AudioListView(0, ViewType.VisitedHeader, ItemId(0), 0, null, "", false, true, 0, "", 0.meters)
        )
        audioList.addAll(
            visitedItems.map { data ->
                val place = appPlaceRepository.getPlace(data.itemId)
                val categoryId = place?.categoryId ?: 0
                val address = place?.address.orEmpty()

                AudioListView(
                    data.id,
                    ViewType.Visited,
                    data.itemId,
                    data.index,
                    data.position,
                    data.name,
                    data.isVisited,
                    data.isCurrentPlace,
                    categoryId,
                    address,
                    data.distanceFromUser
                )
            }
        )
        return audioList
    }

    private fun prepareLocationObserver() {
        // Cancel old location updates
        locationJob?.cancel()
        // The callback receives every location state, including non-success ones, for the slow
        // location request.
        locationJob = observeLocation(
            LocationRequests.slowLocationRequest,
            suspendPermissions
        ) {
            // Recorded before the rebuild so that postWithDistinct can recompute distances from
            // it.
            currentLocationState.postValue(it)

            if (it is LocationState.Success)
                // Each successful fix starts its own coroutine on the IO dispatcher; the
                // repository returns items with distances updated for that location.
                launch(DispatcherProvider.IO) {
                    val contentList: List<AudioItem> =
                        audioGuideRepository.updateLocationDistances(it.location)

                    postWithDistinct(mapToAudioList(contentList))
                }
        }
    }

    private fun postWithDistinct(audioList: List<AudioListView>) {

        // With a successful location, distances are recomputed here from each row's position;
        // otherwise the repository's distances are kept.
        val finalList = currentLocationState.value.let { locationState ->
            if (locationState is LocationState.Success) {

                loadLocation(locationState.location, audioList)
            } else
                audioList
        }

        mutableResultData.postValue(AudioGuideListViewResult.Loaded(finalList))
    }

    private fun loadLocation(userLocation: Location, audioList: List<AudioListView>): List<AudioListView> {

        val userLatLngAlt = LatLngAlt.create(
            userLocation.latitude,
            userLocation.longitude
        )

        return audioList.map { audioGuideListView ->
            audioGuideListView.copy(
                distanceFromUser = audioGuideListView.position?.distanceToPoint(userLatLngAlt)
            )
        }
    }

    fun moveToTheNextItem(tripId: Int) {

        // The call is made without waiting for a result, and this method does not post a new list.
        launch { audioGuideRepository.moveToTheNextItem(tripId) }
    }

    fun resetAudioGuideHistory(tripId: Int) {

        // As with moveToTheNextItem, no list is rebuilt here; the screen changes only when a later
        // load or location update posts one.
        launch { audioGuideRepository.resetAudioGuideHistory(tripId) }
    }
}

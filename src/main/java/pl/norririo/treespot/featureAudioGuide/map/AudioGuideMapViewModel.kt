/*
 * Drives the audio-guide map screen: it loads a trip's route trace and audio places, switches the
 * base map tile and remembers the camera. Load results go into a shared flow, and a collector
 * started at construction turns them into the single view state. The route trace is published in
 * its own state flow. One-off screen actions, such as opening the tile picker or applying a new
 * tile, go out through an event flow.
 */
package pl.norririo.treespot.featureAudioGuide.map

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.androidMapEngine.tile.row.MapTileRow
import pl.norririo.framework.treespot_audioguide_framework.AudioItem
import pl.norririo.framework.treespot_audioguide_framework.repository.AudioGuideRepository
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.mapEngine.cameraUpdate.CameraPosition
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripDetailRepository
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.map.tile.MapTileRepository
import pl.norririo.treespot.featureAudioGuide.map.viewData.AudioGuideMapViewEvent
import pl.norririo.treespot.featureAudioGuide.map.viewData.AudioGuideMapViewResult
import pl.norririo.treespot.featureAudioGuide.map.viewData.AudioGuideMapViewState
import pl.norririo.treespot.featureAudioGuide.map.viewData.AudioMapItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

internal class AudioGuideMapViewModel(
    private val appTripRepository: AppTripDetailRepository,
    private val audioGuideRepository: AudioGuideRepository,
    val repository: MapTileRepository
) : BaseCoroutineViewModel() {

    /**
     * Set only by saveCameraPosition and readable from outside; it stays null until the first
     * save.
     */
    var lastCameraPosition: CameraPosition? = null
        private set

    private val blockScope = LanguageFunctionBlock(this, FunctionBlockScopeLogger())

    private val mutableViewStateData = MutableStateFlow(AudioGuideMapViewState())
    val viewStateData = mutableViewStateData as StateFlow<AudioGuideMapViewState>

    /**
     * Holds the route segments and starts empty. It is kept apart from the view state, so a trace
     * set before a later failure stays published.
     */
    private val mutableTripTraceLiveData = MutableStateFlow(listOf<MapSegment>())
    val tripTraceLiveData: StateFlow<List<MapSegment>> = mutableTripTraceLiveData

    private val eventsChannel = EventFlow<AudioGuideMapViewEvent>()
    val eventsFlow: Flow<AudioGuideMapViewEvent> = eventsChannel.asFlow()
    /**
     * Created with no replay, so a result emitted while nothing collects is dropped; the collector
     * in init is its only reader here.
     */
    private val mutableResultData = MutableSharedFlow<AudioGuideMapViewResult>()

    init {
        // Each result is reduced against the current state value, so order matters: Loading
        // followed by Loaded(list) leaves the loaded-list state.
        mutableResultData
            .onEach { mutableViewStateData.emit(it.toViewState(viewStateData.value)) }
            .launchIn(viewModelScope)
    }

    private fun mapResultToViewState(
        lastState: AudioGuideMapViewState,
        result: AudioGuideMapViewResult
    ): AudioGuideMapViewState {
        return result.toViewState(lastState)
    }

    fun load(tripId: Int) {
        // The load work is handed to the language function block under the fixed key
        // "loadMapAudioGuide".
        blockScope.executeOnce("loadMapAudioGuide") {
            viewModelScope.launch {
                // Loading goes out before any repository call, so the view can show progress
                // first.
                mutableResultData.emit(AudioGuideMapViewResult.Loading)
                try {
                    val trip = appTripRepository.getTripDetail(ItemId(tripId))

                    // The trace is published before the audio count is checked, so the route
                    // appears even when there are no audio places.
                    mutableTripTraceLiveData.emit(trip.tripTrace.segments)

                    // With zero places, an empty Loaded is emitted and nothing is observed.
                    // Otherwise collect keeps this coroutine running, emitting a fresh Loaded list
                    // on each repository emission.
                    if (audioGuideRepository.getAudioPlacesSize(tripId) == 0) {
                        mutableResultData.emit(AudioGuideMapViewResult.Loaded(listOf()))
                    } else {
                        audioGuideRepository.observeAudioItems(tripId)
                            .collect {
                                mutableResultData.emit(AudioGuideMapViewResult.Loaded(audioMapItems = mapToAudioList(it)))
                            }
                    }
                } catch (e: Throwable) {
                    // A throwable from the trip detail, the count or the observed flow ends in
                    // Failure, and the trace already emitted stays as it was.
                    mutableResultData.emit(AudioGuideMapViewResult.Failure)
                }
            }
        }
    }

    /**
     * Maps items one-to-one in list order; altitude is fixed at 0.0 and each item's index becomes
     * its position.
     */
    private fun mapToAudioList(contentList: List<AudioItem>) = contentList.map {
        AudioMapItem(
            id = it.id,
            latitude = it.position.latitude,
            longitude = it.position.longitude,
            altitude = 0.0,
            itemId = it.itemId,
            position = it.index,
            name = it.name,
            isVisited = it.isVisited
        )
    }

    fun tileSelectionRequested() {
        // The current selection is read synchronously, while the available ids are fetched inside
        // the coroutine; the picker event carries both plus the repository's factory.
        val initialSelection = repository.getSelectedId()
        viewModelScope.launch {
            val items = repository.getAvailableIds()

            eventsChannel.emitEvent(
                AudioGuideMapViewEvent.ShowMapTileSelection(
                    initialSelection,
                    items,
                    repository.getFactory()
                )
            )
        }
    }

    fun newTile(mapTile: MapTileRow): Job = viewModelScope.launch {
        // The chosen id is stored in the repository before TileChanged is emitted; the returned
        // Job lets callers await or cancel both steps.
        repository.selected(mapTile.id)
        eventsChannel.emitEvent(
            AudioGuideMapViewEvent.TileChanged(
                mapTile.mapTile
            )
        )
    }

    fun saveCameraPosition(cameraPosition: CameraPosition) {
        // Only records the position; nothing in this class reads it back.
        lastCameraPosition = cameraPosition
    }
}

/*
 * Keeps the main map HUD's state and sends it one-off events. Legend and zoom changes go as
 * results into viewResult, and the collector started in init folds each one into viewState. Camera
 * defaults are written straight into the state. Button visibility, selection info and the tile
 * picker go out as events instead. The legend is loaded once, when the view model is built.
 */
package pl.norririo.componentMainMap.features.map.hud

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.features.map.legend.repository.LegendRepository
import pl.norririo.mapEngine.cameraUpdate.CameraUpdateSequence
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.treespot.coretreespotbridge.map.tile.MapTileRepository

class MainMapHudViewModel(
    val repository: MapTileRepository,
    val legendRepository: LegendRepository,
) : ViewModel() {

    /**
     * With no replay or buffer, a result emitted while nothing collects is dropped; the collector
     * started in init is the only subscriber here.
     */
    protected val viewResult = MutableSharedFlow<MainMapViewResult>()

    private val mutableViewState = MutableStateFlow(MainMapHudState())
    val viewState: StateFlow<MainMapHudState> = mutableViewState

    private val mutableViewEvent = EventFlow<MainMapHudEvents>()
    val viewEvent: Flow<MainMapHudEvents> = mutableViewEvent.asFlow()

    init {
        // Every view result is reduced into the current view state
        viewResult
            .onEach {
                // Each result builds the next state from the state current at that moment, e.g.
                // ZoomChanged(12.0) is applied to whatever the legend and camera already hold.
                mutableViewState.emit(it.toViewState(viewState.value))
            }.launchIn(viewModelScope)

        viewModelScope.launch {
            // A null legend emits nothing, so the state keeps its default legend.
            legendRepository.get()?.let { viewResult.emit(MainMapViewResult.LegendLoaded(it)) }
        }
    }

    /**
     * Kept outside viewState, so it is seen only by code that reads this property; the emitted
     * event carries the same value.
     */
    var areHudButtonsVisible: Boolean = true
        private set

    fun hideHud() = viewModelScope.launch {
        areHudButtonsVisible = false
        mutableViewEvent.emitEvent(MainMapHudEvents.ButtonsVisibilityChanged(false))
    }

    fun showHud() = viewModelScope.launch {
        areHudButtonsVisible = true
        mutableViewEvent.emitEvent(MainMapHudEvents.ButtonsVisibilityChanged(true))
    }

    fun changeClickOnMapInfoVisibility(isSelecting: Boolean) = viewModelScope.launch {
        mutableViewEvent.emitEvent(MainMapHudEvents.ChangeClickOnMapInfoVisibility(isSelecting))
    }

    fun closeSelectingInfo() = viewModelScope.launch {
        mutableViewEvent.emitEvent(MainMapHudEvents.CloseSelectingInfo)
    }

    fun newDefaultCamera(updateSequence: CameraUpdateSequence) = viewModelScope.launch {
        // Copies the current state and replaces only the camera sequence, leaving the other fields
        // as they are.
        mutableViewState.emit(viewState.value.copy(defaultCameraUpdateSequence = updateSequence))
    }

    fun removeDefaultCamera() = viewModelScope.launch {
        mutableViewState.emit(viewState.value.copy(defaultCameraUpdateSequence = null))
    }

    /**
     * The selected id, available ids and factory are read when the request is made, so the picker
     * gets the repository's values at that moment.
     */
    fun tileSelectionRequested() = viewModelScope.launch {
        mutableViewEvent.emitEvent(
            MainMapHudEvents.ShowMapTileSelection(
                selectedTile = repository.getSelectedId(),
                availableTiles = repository.getAvailableIds(),
                factory = repository.getFactory(),
            )
        )
    }

    fun collapseLegend() = viewModelScope.launch {
        viewResult.emit(MainMapViewResult.LegendCollapsed)
    }

    fun extendLegend() = viewModelScope.launch {
        viewResult.emit(MainMapViewResult.LegendExtended)
    }

    fun mapZoomChanged(zoom: Double) = viewModelScope.launch {
        viewResult.emit(MainMapViewResult.ZoomChanged(zoom))
    }
}

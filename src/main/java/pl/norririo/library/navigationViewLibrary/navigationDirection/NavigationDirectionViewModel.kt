/*
 * Acts as the presentation model for a route-direction screen: UI calls become reducer results,
 * location updates feed in, and one-off events ask the view to draw or move things. Public methods
 * and location callbacks emit NavigationDirectionViewResult values into viewResult, and a single
 * collector folds each one into viewState. Events for the map go out through viewEvent, and the
 * request to begin navigation goes out separately through startNavigationViewEvent. All work runs
 * in viewModelScope, so it stops when the ViewModel is cleared.
 */
package pl.norririo.library.navigationViewLibrary.navigationDirection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.LocationRequest
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.library.coroutineLocation.provider.observeLocationWithPreLoad
import pl.norririo.library.coroutineLocation.provider.waitForLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.androidUtilsLibrary.location.toLatLng
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.segment.findClosestPoint
import pl.norririo.traseo.core.architecture.EventFlow

class NavigationDirectionViewModel(
    private val permission: SuspendPermissions
) : ViewModel() {

    /**
     * Every state change goes through this flow; each public method builds its result here and
     * lets the init collector apply it.
     */
    internal val viewResult = MutableSharedFlow<NavigationDirectionViewResult>()

    private val mutableViewState = MutableStateFlow(NavigationDirectionViewState())
    val viewState: StateFlow<NavigationDirectionViewState> = mutableViewState

    private val mutableViewEvent = EventFlow<NavigationDirectionViewEvent>()
    val viewEvent: Flow<NavigationDirectionViewEvent> = mutableViewEvent.asFlow()

    private val mutableStartNavigationViewEvent = EventFlow<StartNavigationViewEvent>()
    val startNavigationViewEvent: Flow<StartNavigationViewEvent> = mutableStartNavigationViewEvent.asFlow()

    init {
        // Results are collected one after another, so each reducer step builds on the state the
        // previous result produced.
        viewResult.onEach {
            val newState = it.toViewState(viewState.value)
            mutableViewState.emit(newState)
        }.launchIn(viewModelScope)

        // Tracking requests high-accuracy fixes with both the interval and the fastest interval at
        // 2000 ms.
        val request = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(2000)
            .setFastestInterval(2000)

        // Each location state delivered by the observer gets its own coroutine in viewModelScope,
        // running the closure with that state and this ViewModel.
        viewModelScope.observeLocationWithPreLoad(
            request,
            null,
            30.toDuration(DurationUnit.SECONDS),
        ) { state ->
            viewModelScope.launch(block = NavigationDirectionViewModelClosure2x1(state, this@NavigationDirectionViewModel))
        }
    }

    fun load(
        track: List<LatLngAlt>,
        isFootType: Boolean
    ): Job = viewModelScope.launch {
        // The order matters: the track is loaded first, then both marker positions are reset to
        // null, and only then is reversal checked against the new track.
        viewResult.emit(NavigationDirectionViewResult.LoadTrack(track, isFootType))
        viewResult.emit(NavigationDirectionViewResult.ReloadPositions(null, null))
        viewResult.emit(NavigationDirectionViewResult.CheckIfShouldReverseRoute)
        // The ShowRoute event is sent one second after the three results.
        delay(1000)
        mutableViewEvent.emitEvent(NavigationDirectionViewEvent.ShowRoute(track))
    }

    fun navigate(): Job = viewModelScope.launch {
        // A selected route needs at least two points to navigate, so an empty or one-point route
        // gives CannotStartListIsEmpty instead.
        if (viewState.value.selectedRoute.size < 2) {
            mutableViewEvent.emitEvent(NavigationDirectionViewEvent.CannotStartListIsEmpty)
        } else {
            mutableStartNavigationViewEvent.emitEvent(StartNavigationViewEvent.StartNavigation(viewState.value.isFullRouteReversed, viewState.value.selectedRoute))
        }
    }

    fun endMarkerDragged(position: LatLng): Job = viewModelScope.launch {
        // Snaps the dragged point to the nearest point on the full route; if none is found (null),
        // the drag is ignored.
        val closest = viewState.value.fullRoute.findClosestPoint(position)
            ?: return@launch
        mutableViewEvent.emitEvent(NavigationDirectionViewEvent.AttractEndMarkerToRoute(closest))
        // Only the end position is replaced; passing null for the start leaves the reducer to
        // handle it.
        viewResult.emit(NavigationDirectionViewResult.ReloadPositions(null, closest))
    }

    fun userMarkerDragged(position: LatLng): Job = viewModelScope.launch {
        val closest = viewState.value.fullRoute.findClosestPoint(position)
            ?: return@launch
        mutableViewEvent.emitEvent(NavigationDirectionViewEvent.AttractStartMarkerToRoute(closest))
        // Mirrors endMarkerDragged, but updates the start position and the start-marker event.
        viewResult.emit(NavigationDirectionViewResult.ReloadPositions(closest, null))
    }

    fun setTrackColor(trackColor: Int): Job = viewModelScope.launch {
        viewResult.emit(NavigationDirectionViewResult.SetTrackColor(trackColor))
    }

    fun reverseTrip(): Job = viewModelScope.launch {
        viewResult.emit(NavigationDirectionViewResult.ReverseSelectedRoute)
    }

    fun requestUserLocation(): Job = viewModelScope.launch {
        val locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(2000)
            .setFastestInterval(1000)
        // Any state other than Success, including a failure or missing permission, becomes
        // CannotMoveCamera, so the view always gets exactly one answer.
        val location = waitForLocation(
            locationRequest,
            permission,
            5,
        ).let {
            if (it is LocationState.Success) {
                NavigationDirectionViewEvent.MoveCamera(it.location.toLatLng())
            } else {
                NavigationDirectionViewEvent.CannotMoveCamera
            }
        }
        mutableViewEvent.emitEvent(location)
    }
}

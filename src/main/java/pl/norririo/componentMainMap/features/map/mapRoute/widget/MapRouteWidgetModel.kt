/*
 * Drives the map route widget by turning route loading, closing, POI selection and camera
 * callbacks into results passed to sendResult and one-off events passed to emitEvent, both
 * inherited from StateWidgetModel. The current route and selected POI are read from
 * stateFlow.value. The shared idleJob holds a pending RouteOutsideOfMapBounds event, and camera
 * moves, route loads and closing an open route cancel it.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.StateWidgetModel
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository

class MapRouteWidgetModel(
    internal val savedTripsRepository: SavedTripsRepository,
    private val scope: CoroutineScope
) : StateWidgetModel<MapRouteWidgetState, MapRouteWidgetResult, MapRouteWidgetEvent>(
    defaultState = MapRouteWidgetState(),
    scope = scope
) {
    /**
     * Only setIdleJob assigns this, and it cancels the previous job first, so at most one delayed
     * event is pending.
     */
    private var idleJob: Job? = null
    fun mapRouteUpdated(mapRoute: MapRoute) = scope.launch {
        sendResult(MapRouteWidgetResult.MapRouteLoaded(mapRoute))
    }

    /**
     * The save work runs in MapRouteWidgetModelSaveMapRouteClosure, which is given this model. The
     * returned Job lets the caller wait for the save or cancel it.
     */
    fun saveMapRoute(mapRoute: MapRoute): Job =
        scope.launch(block = MapRouteWidgetModelSaveMapRouteClosure(mapRoute, this))

    suspend fun mapRouteLoaded(mapRoute: MapRoute) {
        sendResult(MapRouteWidgetResult.MapRouteLoaded(mapRoute))
        emitEvent(MapRouteWidgetEvent.MapRouteLoaded(mapRoute))
        idleJob?.cancel()
    }

    fun closeMapRouteAndBroadcastEventAboutIt(): MapRoute? {
        // The route is read before the coroutine runs, so the caller gets it at once.
        // MapRouteClosed is emitted only if closeMapRoute still finds a route when the coroutine
        // runs.
        val state = stateFlow.value
        val mapRoute = state.mapRoute
        scope.launch {
            val closedRoute = closeMapRoute()
            if (closedRoute != null) {
                emitEvent(MapRouteWidgetEvent.MapRouteClosed(closedRoute.id))
            }
        }
        return mapRoute
    }

    fun scrollToTop() = scope.launch {
        emitEvent(MapRouteWidgetEvent.ScrollToTop)
    }

    suspend fun closeMapRoute(): MapRoute? {
        val route = stateFlow.value.mapRoute
        // When no route is open, nothing is sent and null is returned, so no close event follows.
        return if (route != null) {
            sendResult(MapRouteWidgetResult.MapRouteClosed)
            idleJob?.cancel()
            route
        } else {
            null
        }
    }

    fun getSelectedPoiIdentifier(): MapPoi.Id? {
        val state = stateFlow.value
        return state.selectedPoi?.identifier
    }


    private fun setIdleJob(value: Job) {
        idleJob?.cancel()
        idleJob = value
    }

    suspend fun onCameraIdle(visibleBounds: MapBounds) {
        val routeState = stateFlow.value
        val mapRoute = routeState.mapRoute ?: return
        // A single visible point counts the route as inside the bounds. A route with no points
        // counts as outside.
        val routeInsideBounds =
            mapRoute.points.any { latLng ->
                visibleBounds.isInBounds(latLng)
            }
        if (routeInsideBounds) {
            emitEvent(MapRouteWidgetEvent.RouteInsideMapBounds)
        } else {
            setIdleJob(scope.launch {
                // delayed so that a following camera move can cancel it
                delay(250L)
                emitEvent(MapRouteWidgetEvent.RouteOutsideOfMapBounds)
            })
        }
    }

    fun onCameraMove() = scope.launch {
        emitEvent(MapRouteWidgetEvent.MapMoveStarted)
        idleJob?.cancel()
    }

    fun mapRoutePoiSelected(poi: MapPoi) = scope.launch {
        sendResult(MapRouteWidgetResult.MapPoiSelected(poi))
        emitEvent(MapRouteWidgetEvent.MapPoiSelected(poi))
    }

    fun removeSelectedPoi() = scope.launch {
        sendResult(MapRouteWidgetResult.RemoveSelectedPoi)
    }

    fun showLongClickCloud(position: LatLng) = scope.launch {
        emitEvent(MapRouteWidgetEvent.ShowLongClickCloud(position))
    }
}

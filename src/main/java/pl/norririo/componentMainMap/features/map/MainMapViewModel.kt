/*
 * Holds the map's drawn state in one StateFlow of MainMapState and sends one-off commands to the
 * map through an event flow. Trail network lines come from the provider, filtered by the modifiers
 * stored at the last load and dimmed while a route is shown. Highlighted trips, route-finding
 * points and routes are further fields of that same state. Camera updates wait until mapIdle
 * reports the first idle, and clicks are matched against the drawn lines within a tolerance given
 * in screen pixels.
 */
package pl.norririo.componentMainMap.features.map

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pl.norririo.androidMapEngine.tile.row.MapTileRow
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.RenderTrailNetwork
import pl.norririo.componentMainMap.features.map.segments.SegmentProvider
import pl.norririo.componentMainMap.features.map.selectedTrips.SelectedAppTrips
import pl.norririo.componentMainMap.features.trailNetwork.AppTrailNetworkProvider
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecificationSketch
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.presentationUtils.color.alpha.Alpha
import pl.norririo.library.trailNetwork.model.renderLine.RenderLine
import pl.norririo.mapEngine.cameraUpdate.CameraPosition
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.cameraUpdate.CameraUpdateSequence
import pl.norririo.mapEngine.logs.AndroidLogs
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.coretreespotbridge.map.tile.MapTileRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.selected.SelectedSegments
import routing.core.type.RouteType

/**
 * Model of the map itself: the trail network (narrowed by the trip modifiers, dimmed while a route is shown),
 * the highlighted trips, the route planner's points and routes, the camera, the tile and the clicks on the map.
 */
class MainMapViewModel(
    private val trailNetworkProvider: AppTrailNetworkProvider,
    private val segmentProvider: SegmentProvider,
    private val mapTileRepository: MapTileRepository,
    private val appTripRepository: AppTripRepository,
) {

    /**
     * SupervisorJob keeps one failed job from cancelling the others, and Main.immediate runs a
     * launch at once when already on the main thread. After clear cancels the scope, new launches
     * are cancelled before their body runs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val mutableEventFlow = EventFlow<MainMapEvent>()
    val eventFlow: Flow<MainMapEvent> = mutableEventFlow.asFlow()

    private val mutableStateFlow = MutableStateFlow(MainMapState())
    val stateFlow: StateFlow<MainMapState> = mutableStateFlow

    /**
     * Set only by loadTrailNetwork. Later redraws reuse it, so they keep the last loaded filter;
     * it is empty until the first load.
     */
    private var currentModifiers: List<ItemModifier> = emptyList()

    private var lastCameraPosition: CameraPosition? = null

    /**
     * Copied from the last idle position when the network is dimmed for a route, and read back by
     * restoreCameraAttributes.
     */
    private var cameraPositionBeforeRoute: CameraPosition? = null

    /** Completed by the map's first idle: camera updates wait for a map that collects them (events live 50 ms) */
    private val mapShown = CompletableDeferred<Unit>()

    fun updateCamera(cameraPositionUpdate: CameraPositionUpdate, note: String): Job =
        updateCamera(CameraUpdateSequence(cameraPositionUpdate), note)

    fun updateCamera(animateToPosition: CameraUpdateSequence, note: String): Job = scope.launch {
        // Suspends until the first idle. If clear runs before that, the waiting jobs are cancelled
        // and their updates are never sent.
        mapShown.await()
        AndroidLogs.log("Main map camera update: $note")
        mutableEventFlow.emitEvent(MainMapEvent.UpdateCamera(animateToPosition))
    }

    /** Loads the trail network of the trips the [modifiers] select */
    suspend fun loadTrailNetwork(modifiers: List<ItemModifier>) {
        // Stored before the segments are fetched, so the render below already uses these
        // modifiers.
        currentModifiers = modifiers
        val segments = segmentProvider.getSegments(modifiers)
        mutableEventFlow.emitEvent(MainMapEvent.SegmentsLoaded(segments))
        renderTrailNetwork(reducedFocus = false)
    }

    /** Draws the trail network in its own colours again (after a route was closed) */
    suspend fun reloadSegmentsWithDefaultStylist() {
        renderTrailNetwork(reducedFocus = false)
    }

    /** Dims the trail network under a shown route */
    suspend fun reduceFocusOnTrailNetwork() {
        cameraPositionBeforeRoute = lastCameraPosition
        renderTrailNetwork(reducedFocus = true)
    }

    private suspend fun renderTrailNetwork(reducedFocus: Boolean) {
        val network = trailNetworkProvider.get()
        // When dimmed, each line's colour takes reducedFocusAlpha. Widths and z-order stay the
        // same, and annotations are passed on unchanged.
        val lines = network.renderLinesFor(currentModifiers)
            .let { lines -> if (reducedFocus) lines.map { it.copy(color = it.color.withAlpha(reducedFocusAlpha)) } else lines }
        mutableStateFlow.update { state ->
            state.copy(trailNetwork = RenderTrailNetwork(lines = lines, annotations = network.annotations))
        }
    }

    /** Draws the trails of the [selectedAppTrips] over the network */
    fun highlight(selectedAppTrips: SelectedAppTrips): Job = scope.launch {
        val tripIds = selectedAppTrips.trips.map { it.id.rawValue }.toSet()
        val network = trailNetworkProvider.get()
        // The width is doubled and zIndex raised by one so each highlight sits over its network
        // line; for example, width 3 and zIndex 0 become 6 and 1. The new list replaces any
        // earlier highlight.
        val highlighted = network
            .renderLinesOf(network.segmentIdsOfTrips(tripIds))
            .map { it.copy(width = it.width * HIGHLIGHT_WIDTH_FACTOR, zIndex = it.zIndex + 1) }
        mutableStateFlow.update { it.copy(highlightedRenderLines = highlighted) }
    }

    fun removeHighlight(): Job = scope.launch {
        mutableStateFlow.update { it.copy(highlightedRenderLines = emptyList()) }
    }

    /**
     * The map was clicked at [position] seen at [zoom]: a click on the drawn trails selects their segments,
     * elsewhere it is a plain click on the map.
     */
    fun clickOnMap(position: LatLng, zoom: Float): Job = scope.launch {
        // Pixels are turned into meters for this latitude and zoom. At zoom 14 on the equator one
        // pixel is about 4.78 m, so the tolerance is about 95.5 m; at latitude 60 it halves to
        // about 47.8 m.
        val tolerance = CLICK_TOLERANCE_PX * metersPerPixel(position.latitude, zoom)
        // Only the network lines in the current state are checked, not the highlighted ones. Ids
        // are made distinct in case several lines share a segment.
        val segmentIds = stateFlow.value.trailNetwork.lines
            .filter { line -> line.distanceTo(position) <= tolerance }
            .map { it.segmentId.rawValue }
            .distinct()
        if (segmentIds.isEmpty()) {
            mutableEventFlow.emitEvent(MainMapEvent.MapClicked(position))
        } else {
            mutableEventFlow.emitEvent(MainMapEvent.ClickedInSegments(SelectedSegments(segmentIds, position)))
        }
    }

    /**
     * Gives the smallest distance to any piece of the trace. A one-point trace uses the distance
     * to that point, and an empty trace gives Double.MAX_VALUE, which never falls within the
     * tolerance.
     */
    private fun RenderLine.distanceTo(position: LatLng): Double =
        trace.zipWithNext { pointA, pointB -> position.distanceToPointBetween(pointA, pointB).inMeters }
            .minOrNull()
            ?: trace.firstOrNull()?.let { position.distanceToPoint(it).inMeters }
            ?: Double.MAX_VALUE

    /**
     * Web Mercator ground resolution for tiles of TILE_SIZE_PX pixels. The equator's length is
     * spread over 512·2^zoom pixels and shrunk by cos(latitude) away from the equator; a
     * fractional zoom is kept as it is.
     */
    private fun metersPerPixel(latitude: Double, zoom: Float): Double =
        EARTH_CIRCUMFERENCE_METERS * cos(latitude * PI / 180.0) / (TILE_SIZE_PX * 2.0.pow(zoom.toDouble()))

    fun setNewTile(mapTile: MapTileRow): Job = scope.launch {
        // The selection is stored before the event, so the repository already holds the new tile
        // when the map switches to it.
        mapTileRepository.selected(mapTile.id)
        mutableEventFlow.emitEvent(MainMapEvent.TileChanged(mapTile.mapTile))
    }

    fun mapIdle(cameraPosition: CameraPosition): Job = scope.launch {
        // Every idle updates the last position, but only the first complete call releases
        // mapShown; later calls return false and change nothing. The MapIdle event goes out before
        // the waiting camera updates are released.
        lastCameraPosition = cameraPosition
        mutableEventFlow.emitEvent(MainMapEvent.MapIdle(cameraPosition))
        mapShown.complete(Unit)
    }

    /** Brings back the bearing and tilt the camera had before a route was shown */
    fun restoreCameraAttributes(): Job {
        // Only tilt and bearing are restored, not target or zoom. With no saved position, both go
        // back to 0.
        val position = cameraPositionBeforeRoute
        return updateCamera(
            CameraPositionUpdate.WithAttributes(
                animate = true,
                tilt = position?.tilt ?: 0.0,
                bearing = position?.bearing ?: 0.0,
            ),
            "Restore camera attributes"
        )
    }

    fun newFindingRouteMarkers(sketch: FindRouteSpecificationSketch): Job = scope.launch {
        mutableStateFlow.update { it.copy(findRouteSketchPoints = sketch.points) }
    }

    fun drawDesignatedRoute(trace: NavigationTypeTrace, alternativeTraces: List<NavigationTypeTrace>): Job =
        scope.launch {
            mutableStateFlow.update { it.copy(designatedRoute = trace, alternativeRoutes = alternativeTraces) }
        }

    /** Shows the route found for [navigationType] as the designated one, the others as alternatives */
    fun changeNavigationType(navigationType: RouteType): Job = scope.launch {
        // The designated and alternative routes are pooled. The first route of the requested type
        // becomes designated and the rest become alternatives: designated A with alternatives [B],
        // asked for B's type, gives designated B with [A]. If no route has that type, the state is
        // left as it is.
        mutableStateFlow.update { state ->
            val routes = listOfNotNull(state.designatedRoute) + state.alternativeRoutes
            val chosen = routes.firstOrNull { it.navigationType == navigationType } ?: return@update state
            state.copy(designatedRoute = chosen, alternativeRoutes = routes - chosen)
        }
    }

    fun clearFindingRouteElements(): Job = scope.launch {
        mutableStateFlow.update {
            it.copy(findRouteSketchPoints = emptyList(), designatedRoute = null, alternativeRoutes = emptyList())
        }
    }

    /**
     * Cancels every job of the scope, including camera updates still waiting for the first idle.
     */
    fun clear() {
        scope.cancel()
    }

    companion object {
        private const val CLICK_TOLERANCE_PX = 20.0
        private const val TILE_SIZE_PX = 512.0
        /**
         * The Earth's equatorial circumference in meters, as used for Web Mercator tile math.
         */
        private const val EARTH_CIRCUMFERENCE_METERS = 40_075_016.686
        private const val HIGHLIGHT_WIDTH_FACTOR = 2f
        private val reducedFocusAlpha: Alpha = Alpha.fromPercent(30)
    }
}

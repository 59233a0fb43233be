/*
 * Draws a navigation route on the map and keeps its markers in step with the navigation state. The
 * render methods rebuild the route polyline only when the route trace changes.
 * renderNavigationState also rebuilds the start and end markers and refits the camera on such a
 * change. The user's trail (through PolylineDrawer) and the start arrow are redrawn on every
 * render call. Instruction and attraction markers are rebuilt from a NavigationState only when
 * their counts change. Every map object created is kept in a field so that the next draw or
 * resetMap can remove it, and resetMap also clears the cached traces so the next render redraws
 * everything.
 */
package pl.norririo.library.navigationViewLibrary.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.library.androidUtilsLibrary.bitmap.rotate
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.navigationEngine.model.TurnType
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.instruction.InstructionOnRoute
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewState
import pl.norririo.library.navigationViewLibrary.R
import pl.norririo.library.navigationViewLibrary.extensions.bearing
import pl.norririo.library.photoUtilsLibrary.getAndSaveInCache
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.loadColor
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.engine.MapEngine
import pl.norririo.mapEngine.marker.AnchorType
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.mapEngine.marker.MarkerOptions
import pl.norririo.mapEngine.polyline.Polyline
import pl.norririo.mapEngine.polyline.PolylineOptions
import pl.norririo.mapEngine.polyline.PolylineType

/**
 * Uses context to decode marker bitmaps, load track colors and convert 40 dip of camera padding to
 * pixels; mapView hands out the map engine through postOnMap.
 */
class MapDrawer(
    private val context: Context,
    private val mapView: AndroidMapView
) {

    /**
     * Route polyline for the current trace; it is replaced when the trace changes or by
     * renderFinishedState, and removed by resetMap.
     */
    private var polyline: Polyline? = null
    /**
     * Draws and removes the user's own trail; whether it has a polyline drawn decides if
     * checkStartArrow may re-add the arrow.
     */
    private val polylineDrawer = PolylineDrawer()
    /**
     * The single marker for the nearest important instruction, or null when no such instruction
     * has a marker.
     */
    private var instructionMarker: Marker? = null
    /**
     * Count of important instructions when the instruction marker was last built; a change in this
     * count is the only trigger for rebuilding that marker.
     */
    private var lastInstructionSize: Int = 0

    /**
     * Options of the most recent start arrow, stored by drawStartArrow so checkStartArrow can
     * re-add the arrow without recomputing its bearing; null until a non-empty trace has been
     * drawn.
     */
    private var markerStartOptions: MarkerOptions<Bitmap>? = null

    /**
     * Markers now shown for attractions; their count is compared with the incoming attraction list
     * to decide whether to rebuild them.
     */
    private val attractionMarkers = mutableListOf<Marker>()
    /**
     * Route trace last drawn; each new trace is compared with it by list equality so an unchanged
     * route is not drawn again.
     */
    private var lastTrace: List<LatLng> = emptyList()
    /**
     * Last non-empty user trail returned by UserPolylineCreator; it is kept when a later call
     * returns an empty list.
     */
    private var lastUserTrace: List<LatLng> = emptyList()
    private var markerArrow: Marker? = null
    private var markerStart: Marker? = null
    private var markerEnd: Marker? = null

    /**
     * Zoom threshold for the start arrow; the arrow needs a zoom strictly greater than this value.
     */
    private val markerStartZoom = 14.0

    // The start arrow is shown only when zoomed in beyond markerStartZoom.
    fun checkStartArrow(engine: MapEngine<Bitmap>, zoom: Double) {
        // The test is strict, so at exactly 14.0 the arrow is removed, while at 14.1 it is shown.
        if (zoom > markerStartZoom) {
            markerStartOptions?.let { startArrowOptions ->
                if (polylineDrawer.isPolylineDrawn()) {
                    val oldArrow = markerArrow
                    // The new marker is added before the old one is removed; oldArrow keeps the
                    // old reference so it can still be removed after the field is overwritten.
                    markerArrow = engine.addMarker(startArrowOptions)
                    oldArrow?.let { trash ->
                        engine.removeMarker(trash)
                    }
                }
            }
        } else {
            // At or below the threshold any arrow is removed and the field cleared, so a later
            // zoom-in starts from null.
            markerArrow?.let { trash ->
                engine.removeMarker(trash)
            }
            markerArrow = null
        }
    }

    init {
        // Once postOnMap supplies the map, registers an idle listener built from this drawer and
        // that map.
        mapView.postOnMap { map ->
            map.addOnMapIdleListener(MapDrawerClosure1x1(this, map))
        }
    }

    /**
     * Draws the active route and the user trail. A missing route becomes an empty trace. The route
     * polyline, start and end markers and camera fit are rebuilt only when the trace differs from
     * lastTrace, while the trail and start arrow are redrawn on every call.
     */
    fun renderNavigationState(
        navigationViewState: NavigationViewState,
        userPolylineCreator: UserPolylineCreator
    ) {
        val trace =
            navigationViewState.routeForNavigation?.trace.orEmpty()

        // lastTrace is set at once, before the posted block runs, so a second call with an equal
        // trace skips the rebuild.
        if (trace != lastTrace) {
            trace.let { traceNotNull ->
                lastTrace = traceNotNull
                mapView.postOnMap { map ->
                    val polylineOptions = PolylineOptions()
                    polylineOptions.addPoints(latLngs = traceNotNull)
                    polylineOptions.color = context.loadColor(R.color.track_color)
                    polylineOptions.type = PolylineType.Normal()
                    polylineOptions.width = 10f
                    // The new polyline is added before the previous one is removed.
                    val newPolyline = map.addPolyline(polylineOptions)

                    polyline?.let { trash ->
                        map.removePolyline(trash)
                    }
                    polyline = newPolyline

                    // The start marker and the arrow are both removed here because both sit at the
                    // start point; the arrow is drawn again by drawStartArrow below.
                    markerStart?.let { trash ->
                        map.removeMarker(trash)
                    }

                    markerArrow?.let { trash ->
                        map.removeMarker(trash)
                    }

                    // An empty trace has no first or last point, so no new start or end marker is
                    // added for it.
                    val startPoint: LatLngAlt? = traceNotNull.firstOrNull()
                    startPoint?.let { startPositionNotNull ->
                        val drawable = BitmapFactory.decodeResource(
                            context.resources,
                            R.drawable.marker_start
                        )

                        val options = MarkerOptions(
                            position = startPositionNotNull,
                            icon = drawable,
                            anchorType = AnchorType.CENTERED
                        )
                        markerStart = map.addMarker(options)
                    }

                    // Rebuilds the arrow options for the new start point and shows the arrow only
                    // if the zoom is above the threshold.
                    drawStartArrow(map, traceNotNull)

                    markerEnd?.let { trash ->
                        map.removeMarker(trash)
                    }
                    val endPoint = traceNotNull.lastOrNull()
                    endPoint?.let {
                        val drawable = BitmapFactory.decodeResource(
                            context.resources,
                            R.drawable.marker_stop
                        )

                        val options = MarkerOptions(
                            position = it,
                            icon = drawable,
                            anchorType = AnchorType.CENTERED
                        )
                        markerEnd = map.addMarker(options)
                    }

                    // Fits the camera to all trace points with 40 dip of padding; this happens
                    // only when the trace changed.
                    val cameraPositionUpdate = CameraPositionUpdate.ToPointList(
                        points = traceNotNull,
                        padding = context.dip(40)
                    )
                    map.updateCamera(
                        cameraPositionUpdate
                    )
                }
            }
        }


        // The trail is built from the current trace on every call, whether or not the route
        // changed.
        val polylineCreated = userPolylineCreator.createPolyline(trace)

        // An empty result keeps the previous trail: if the creator returned 20 points and then
        // returns an empty list, those 20 points are drawn again.
        lastUserTrace = if (polylineCreated.isNotEmpty()) {
            polylineCreated
        } else {
            lastUserTrace
        }
        // Read into a local val so the posted block draws the trail as it was at this call, even
        // if lastUserTrace is reassigned before the block runs.
        val traceToDraw = lastUserTrace


        mapView.postOnMap { map ->
            polylineDrawer.drawPolyline(
                context = context,
                points = traceToDraw,
                mapEngine = map
            )
            // Redrawn on every call, which replaces any arrow already shown with one built from
            // the current trace.
            drawStartArrow(map, traceNotNull = trace)
        }
    }


    /**
     * Redraws the route in the gray track color with a zOffset of 5 and removes the user trail.
     * lastTrace is left unchanged, and the start, end, instruction and attraction markers stay on
     * the map.
     */
    fun renderFinishedState(navigationViewState: NavigationViewState) {


        val trace =
            navigationViewState.routeForNavigation?.trace.orEmpty()

        mapView.postOnMap { map ->

            polyline?.let { trash ->
                map.removePolyline(trash)
            }
            val polylineOptions = PolylineOptions()
            polylineOptions.addPoints(latLngs = trace)
            polylineOptions.color = context.loadColor(R.color.track_gray)
            polylineOptions.type = PolylineType.Normal()
            polylineOptions.width = 10f
            polylineOptions.zOffset = 5f
            polyline = map.addPolyline(polylineOptions)
            // This also empties lastUserTrace, so the next render starts the trail from whatever
            // the creator returns.
            removeUserPolyline()
        }
    }


    /**
     * Handles the trail and arrow like renderNavigationState, but a changed trace here only
     * replaces the route polyline; the start and end markers and the camera are left as they were.
     */
    fun renderOutOfRoute(navigationViewState: NavigationViewState, userPolylineCreator: UserPolylineCreator) {

        val trace =
            navigationViewState.routeForNavigation?.trace.orEmpty()

        if (trace != lastTrace) {
            trace.let { traceNotNull ->
                lastTrace = traceNotNull
                mapView.postOnMap { map ->
                    val polylineOptions = PolylineOptions()
                    polylineOptions.addPoints(latLngs = traceNotNull)
                    polylineOptions.color = context.loadColor(R.color.track_color)
                    polylineOptions.type = PolylineType.Normal()
                    polylineOptions.width = 10f
                    val newPolyline = map.addPolyline(polylineOptions)

                    polyline?.let { trash ->
                        map.removePolyline(trash)
                    }
                    polyline = newPolyline
                }

            }
        }

        val polylineCreated = userPolylineCreator.createPolyline(trace)

        lastUserTrace = if (polylineCreated.isNotEmpty()) {
            polylineCreated
        } else {
            lastUserTrace
        }
        val traceToDraw = lastUserTrace

        mapView.postOnMap { map ->
            polylineDrawer.drawPolyline(
                context = context,
                points = traceToDraw,
                mapEngine = map
            )
            drawStartArrow(map, traceNotNull = trace)
        }
    }

    /**
     * Computes the bearing from the first to the second trace point (0.0 when there is only one
     * point), rotates the arrow bitmap and caches the marker options. An empty trace does nothing,
     * leaving markerStartOptions and markerArrow as they were.
     */
    private fun drawStartArrow(map: MapEngine<Bitmap>, traceNotNull: List<LatLng>) {
        val startPoint: LatLng? = traceNotNull.firstOrNull()
        startPoint?.let { startPositionNotNull ->
            val startAngle = traceNotNull.getOrNull(1)?.let { secondPoint ->
                bearing(startPositionNotNull, secondPoint)
            } ?: 0.0

            val drawable = BitmapFactory.decodeResource(
                context.resources,
                R.drawable.arrow_marker
            )

            // A bearing of 90.0 gives a rotation of 0f; a bearing of 0.0, or a one-point trace,
            // gives -90f.
            val rotatedDrawable = drawable.rotate(startAngle.toFloat() - 90f)

            val options = MarkerOptions(
                position = startPositionNotNull,
                icon = rotatedDrawable,
                anchorType = AnchorType.CENTERED,
                zIndex = 10f
            )
            markerStartOptions = options

            // Reads the live camera zoom, applying the same strict greater-than-14.0 rule as
            // checkStartArrow.
            if (map.cameraPosition.zoom > markerStartZoom) {
                val oldArrow = markerArrow
                markerArrow = map.addMarker(options)
                oldArrow?.let { trash ->
                    map.removeMarker(trash)
                }
            } else {
                markerArrow?.let { trash ->
                    map.removeMarker(trash)
                }
                markerArrow = null
            }
        }
    }

    /**
     * Draws markers only for the Navigating state; any other state leaves the existing markers on
     * the map. The call suspends while attraction bitmaps are fetched.
     */
    suspend fun renderMarkers(navigationState: NavigationState, engine: MapEngine<Bitmap>) {
        // A missing index becomes 0, so the whole instruction list is used.
        val closestInstructionIndex =
            (navigationState as? NavigationState.Navigating)?.instructionsOnRoute?.closestInstructionIndex
                ?: 0
        (navigationState as? NavigationState.Navigating)?.instructionsOnRoute?.allInstructions?.let { instructions ->
            if (instructions.isNotEmpty() && closestInstructionIndex >= 0) {
                // subList throws IndexOutOfBoundsException when the index exceeds the list size,
                // and runCatching absorbs it, leaving the marker unchanged. For example, index 2
                // of 5 instructions passes the last three.
                runCatching {
                    drawInstructionMarkers(
                        map = engine,
                        instructions = instructions.subList(
                            closestInstructionIndex,
                            instructions.size
                        )
                    )
                }
            }
        }


        (navigationState as? NavigationState.Navigating)?.attractionsOnRoute?.allAttractions?.let { attractionsOnRoutes ->
            drawAttractionMarkers(engine, attractionsOnRoutes)
        }
    }


    /**
     * Drops ContinueOn, Finish and Roundabout, then shows a marker only for the first remaining
     * instruction, the nearest one ahead. It rebuilds only when the count of remaining
     * instructions changes; going from 4 to 3 after passing a turn moves the marker to the next
     * one.
     */
    private fun drawInstructionMarkers(
        map: MapEngine<Bitmap>,
        instructions: List<InstructionOnRoute>
    ) {
        val importantInstructions = instructions.filter { instructionOnRoute ->
            when (instructionOnRoute.instruction) {
                is NavigationInstruction.ContinueOn -> false
                is NavigationInstruction.Finish -> false
                is NavigationInstruction.Roundabout -> false
                else -> true
            }
        }

        if (importantInstructions.size != lastInstructionSize) {
            instructionMarker?.let { map.removeMarker(marker = it) }
            val markerOptions: MarkerOptions<Bitmap>? =
                importantInstructions.firstOrNull()?.let { instructionOnRoute ->
                    when (val instruction = instructionOnRoute.instruction) {
                        is NavigationInstruction.ContinueOn,
                        is NavigationInstruction.Finish,
                        is NavigationInstruction.Roundabout -> null

                        is NavigationInstruction.KeepLeft -> {
                            MarkerOptions(
                                position = instructionOnRoute.instruction.position,
                                icon = BitmapFactory.decodeResource(
                                    context.resources,
                                    R.drawable.marker_keep_left
                                ),
                                anchorType = AnchorType.CENTERED
                            )
                        }

                        is NavigationInstruction.KeepRight -> {
                            MarkerOptions(
                                position = instructionOnRoute.instruction.position,
                                icon = BitmapFactory.decodeResource(
                                    context.resources,
                                    R.drawable.marker_keep_right
                                ),
                                anchorType = AnchorType.CENTERED
                            )
                        }

                        is NavigationInstruction.StopReached -> {
                            MarkerOptions(
                                position = instructionOnRoute.instruction.position,
                                icon = BitmapFactory.decodeResource(
                                    context.resources,
                                    R.drawable.marker_navi_stop
                                ),
                                anchorType = AnchorType.CENTERED
                            )
                        }

                        is NavigationInstruction.Turn -> {
                            // The turn icon is chosen by turnType; each of the six turn types has
                            // its own drawable.
                            MarkerOptions(
                                position = instructionOnRoute.instruction.position,
                                icon = when (instruction.turnType) {
                                    TurnType.TURN_SHARP_LEFT -> {
                                        BitmapFactory.decodeResource(
                                            context.resources,
                                            R.drawable.marker_turn_sharp_left
                                        )
                                    }

                                    TurnType.TURN_LEFT -> {
                                        BitmapFactory.decodeResource(
                                            context.resources,
                                            R.drawable.marker_turn_left
                                        )
                                    }

                                    TurnType.TURN_SLIGHT_LEFT -> {
                                        BitmapFactory.decodeResource(
                                            context.resources,
                                            R.drawable.marker_turn_slight_left
                                        )
                                    }

                                    TurnType.TURN_SHARP_RIGHT -> {
                                        BitmapFactory.decodeResource(
                                            context.resources,
                                            R.drawable.marker_turn_sharp_right
                                        )
                                    }

                                    TurnType.TURN_RIGHT -> {
                                        BitmapFactory.decodeResource(
                                            context.resources,
                                            R.drawable.marker_turn_right
                                        )
                                    }

                                    TurnType.TURN_SLIGHT_RIGHT -> {
                                        BitmapFactory.decodeResource(
                                            context.resources,
                                            R.drawable.marker_turn_slight_right
                                        )
                                    }
                                },
                                anchorType = AnchorType.CENTERED
                            )
                        }
                    }
                }

            // With no important instruction left, the field becomes null; the old marker was
            // already removed above.
            instructionMarker = if (markerOptions != null) {
                map.addMarker(markerOptions)
            } else null
            lastInstructionSize = importantInstructions.size
        }
    }

    /**
     * Rebuilds all attraction markers when the list size differs from the marker count. For
     * example, with 3 markers and 5 attractions, 3 are removed and 5 are added. An equal count
     * means no redraw, even if the attractions themselves differ.
     */
    private suspend fun drawAttractionMarkers(
        map: MapEngine<Bitmap>,
        attractions: List<AttractionOnRoute>
    ) {
        if (attractions.size != attractionMarkers.size) {
            attractionMarkers.forEach {
                map.removeMarker(it)
            }
            attractionMarkers.clear()


            // All options are built, suspending for downloads, before any marker is added.
            val markerOptions = attractions.map { attractionOnRoute ->

                val attraction = attractionOnRoute.attraction

                // Only Photo.Url markers are fetched through getAndSaveInCache; other photo kinds
                // and a null fetch result fall back to test_marker.
                val url = (attraction.marker as? Photo.Url)?.url
                val drawable = if (url != null) {
                    getAndSaveInCache(
                        url = url,
                        context = context
                    )
                } else {
                    null
                }


                val position = attraction.position
                // Attraction markers use AnchorType.ANCHORED, whereas every other marker in this
                // class is CENTERED.
                MarkerOptions(
                    position = position,
                    icon = drawable ?: BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.test_marker
                    ),
                    anchorType = AnchorType.ANCHORED
                )
            }

            markerOptions.forEach { markerOptions ->
                attractionMarkers.add(map.addMarker(markerOptions))
            }
        }
    }

    /**
     * Removes every marker and both polylines and resets the counters and cached traces;
     * markerStartOptions is kept.
     */
    fun resetMap() {
        mapView.postOnMap { map ->
            instructionMarker?.let { marker -> map.removeMarker(marker) }
            instructionMarker = null
            // Resetting to 0 makes the next non-empty important-instruction list rebuild the
            // marker.
            lastInstructionSize = 0
            attractionMarkers.forEach { marker -> map.removeMarker(marker) }
            attractionMarkers.clear()
            markerStart?.let { marker -> map.removeMarker(marker) }
            markerStart = null

            markerEnd?.let { marker -> map.removeMarker(marker) }
            markerEnd = null

            markerArrow?.let { marker -> map.removeMarker(marker) }
            markerArrow = null

            removeUserPolyline()
            polyline?.let { marker -> map.removePolyline(marker) }
            polyline = null
            // With lastTrace empty, the next non-empty trace counts as changed and is fully
            // redrawn; an empty trace still matches and is skipped.
            lastTrace = emptyList()
        }
    }

    /**
     * Removes the drawer's polyline and forgets the last trail, so an empty creator result
     * afterwards has nothing to fall back to.
     */
    private fun removeUserPolyline() {
        polylineDrawer.removePolyline()
        lastUserTrace = emptyList()
    }

}

/*
 * Adapts the engine's base map engine to the Mapbox SDK, with suspending helpers that load or
 * fetch a style and resume the caller only once it has loaded. The engine turns engine-level
 * polygon, polyline, circle and marker options into Mapbox annotations through per-kind annotation
 * managers, and keeps marker icons as style images. Every camera change notifies move listeners,
 * rescales circles and schedules a debounced idle check, so idle listeners fire only when the
 * camera has really moved. Map and symbol clicks are routed through a FeaturesInPoint helper back
 * to the base class's click handlers. Raster tiles are added to the loaded style as a source and
 * layer pair that share the tile's tag.
 */
package pl.norririo.mapboxEngine

import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.atmosphere.generated.atmosphere
import com.mapbox.maps.extension.style.layers.generated.skyLayer
import com.mapbox.maps.extension.style.layers.properties.generated.SkyType
import com.mapbox.maps.extension.style.sources.generated.rasterDemSource
import com.mapbox.maps.extension.style.style
import com.mapbox.maps.extension.style.terrain.generated.terrain
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import pl.norririo.mapEngine.logs.AndroidLogs
import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.content.res.AppCompatResources
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.RasterLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.sources.TileSet
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.RasterSource
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.CircleAnnotation
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationDragListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotation
import com.mapbox.maps.plugin.annotation.generated.createCircleAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolylineAnnotationManager
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMoveListener
import com.mapbox.maps.plugin.gestures.addOnRotateListener
import com.mapbox.maps.plugin.gestures.getGesturesSettings
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin2
import com.mapbox.maps.plugin.locationcomponent.createDefault2DPuck
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.locationcomponent.location2
import com.mapbox.maps.toCameraOptions
import java.util.UUID
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.mapEngine.cameraUpdate.CameraPosition
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.cameraUpdate.CameraUpdateListener
import pl.norririo.mapEngine.circle.CircleOptions
import pl.norririo.mapEngine.engine.BaseMapEngine
import pl.norririo.mapEngine.listeners.ClusterFinishedListener
import pl.norririo.mapEngine.listeners.MapClickListener
import pl.norririo.mapEngine.listeners.MoveGestureListener
import pl.norririo.mapEngine.listeners.RotateGestureListener
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.mapEngine.marker.MarkerCreateInfo
import pl.norririo.mapEngine.marker.MarkerOptions
import pl.norririo.mapEngine.polygon.PolygonOptions
import pl.norririo.mapEngine.polyline.PolylineOptions
import pl.norririo.mapEngine.polyline.PolylineType
import pl.norririo.mapEngine.tile.MapTile
import pl.norririo.mapboxEngine.camera.MapboxCameraUpdater
import pl.norririo.mapboxEngine.converter.toEngineMarker
import pl.norririo.mapboxEngine.converter.toLatLng
import pl.norririo.mapboxEngine.converter.toMapBoxOptions
import pl.norririo.mapboxEngine.converter.toMapBounds
import pl.norririo.mapboxEngine.converter.toMapbox
import pl.norririo.mapboxEngine.converter.toMapboxFillOptions
import pl.norririo.mapboxEngine.converter.toMapboxLineOptions
import pl.norririo.mapboxEngine.converter.update
import pl.norririo.mapboxEngine.featureInPoint.FeaturesInPoint

/**
 * Weight passed to the MapClickListener that the engine registers for feature hits in
 * initializeClicks.
 */
val mapFeatureWeight = 10

/**
 * Returns the id of the first layer whose id contains "mapbox-android", or else the topmost layer,
 * so tiles can be inserted below it; with no layers at all, last() throws NoSuchElementException.
 */
fun Style.getFirstNonFieldLayer() = styleLayers.find { it.id.contains("mapbox-android") }?.id ?: styleLayers.last().id

/**
 * Suspends until the map reports a loaded style and returns it; if the style never loads, the
 * caller stays suspended.
 */
suspend fun MapboxMap.waitForStyle(): Style {
    return suspendCoroutine {
        this@waitForStyle.getStyle(object : Style.OnStyleLoaded {
            override fun onStyleLoaded(style: Style) {
                it.resume(style)
            }
        })
    }
}

/**
 * Loads the base style together with a raster DEM terrain, a sky layer and an atmosphere, and
 * resumes with the style once the load callback fires.
 */
suspend fun MapboxMap.set3dStyleAndWait(styleUrl: String, style3dUrl: String): Style {
    // The DEM source and the terrain must use this same id, because the terrain finds its
    // elevation data by source id.
    val TERRAIN_SOURCE = "TERRAIN_SOURCE"
    return suspendCoroutine {
        loadStyle(
            style(styleUrl) {
                +rasterDemSource(TERRAIN_SOURCE) {
                    url(style3dUrl)
                    tileSize(514)
                }
                +terrain(TERRAIN_SOURCE)
                +skyLayer("sky") {
                    skyType(SkyType.ATMOSPHERE)
                    skyAtmosphereSun(
                        listOf(
                            -50.0,
                            90.2
                        )
                    )
                }
                +atmosphere {}
            },
            object : Style.OnStyleLoaded {
                override fun onStyleLoaded(style: Style) {
                    AndroidLogs.log("Setup style loaded")
                    it.resume(style)
                }
            }
        )
    }
}

/**
 * Plain style load without terrain; the coroutine resumes from the load callback, like
 * set3dStyleAndWait.
 */
suspend fun MapboxMap.setStyleAndWait(styleUrl: String): Style {
    return suspendCoroutine {
        this@setStyleAndWait.loadStyleUri(styleUrl, object : Style.OnStyleLoaded {
            override fun onStyleLoaded(style: Style) {
                AndroidLogs.log("Setup style loaded")
                it.resume(style)
            }
        })
    }
}


/**
 * The style parameter is not stored; code that needs the style fetches it from mapboxMap each
 * time, either with a callback or with waitForStyle.
 */
class MapboxMapEngine(
    private val mapboxMap: MapboxMap,
    private val context: Context,
    private val mapView: MapView,
    style: Style
) : BaseMapEngine<Bitmap, PolygonAnnotation, PolylineAnnotation, CircleAnnotation, PointAnnotation>() {

    /**
     * Remembers which user puck is shown, so repeated calls with the same settings skip rebuilding
     * the location component.
     */
    private var currentMarkerType: MarkerType? = null

    /**
     * Padding in pixels applied to every camera update made through updateCamera.
     */
    internal var globalPaddingTop: Int = 0
    internal var globalPaddingLeft: Int = 0
    internal var globalPaddingRight: Int = 0
    internal var globalPaddingBottom: Int = 0

    internal val cameraUpdater = MapboxCameraUpdater(mapboxMap)

    /**
     * Pending debounce job for onMapIdleWithDelay; each new camera change replaces it.
     */
    private var idleDelayJob: Job? = null
    /**
     * Camera at the last idle notification, compared in onMapIdle to drop repeat notifications;
     * null until the first one.
     */
    private var lastCameraPosition: CameraPosition? = null
    override val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Each manager gets its own layer, so lines that need different dash patterns or caps are
     * split across several managers.
     */
    internal val lineManager = mapView.annotations.createPolylineAnnotationManager(null)
    internal val fillManager = mapView.annotations.createPolygonAnnotationManager(null)
    internal val circleManager = mapView.annotations.createCircleAnnotationManager(null)
    /**
     * Square caps on short dashes with shorter gaps give a segmented line.
     */
    internal val squaredLineManager = mapView.annotations.createPolylineAnnotationManager(null)
        .apply {
            lineDasharray = listOf(0.75, 1.0)
            lineCap = LineCap.SQUARE
        }
    /**
     * Zero-length dashes with round caps draw as dots spaced by the gap length, which is larger
     * here than in packedDottedLineManager.
     */
    internal val dottedLineManager = mapView.annotations.createPolylineAnnotationManager(null)
        .apply {
            lineDasharray = listOf(0.0, 2.0)
            lineCap = LineCap.ROUND
        }
    /**
     * Same dot style as dottedLineManager, but with half the gap, so the dots sit closer together.
     */
    internal val packedDottedLineManager = mapView.annotations.createPolylineAnnotationManager(null)
        .apply {
            lineDasharray = listOf(0.0, 1.0)
            lineCap = LineCap.ROUND
        }
    internal val dashedLineManager = mapView.annotations.createPolylineAnnotationManager(null)
        .apply {
            lineDasharray = listOf(1.0, 2.0)
            lineCap = LineCap.ROUND
        }
    /**
     * Created last among the line managers; getManager sends Normal lines with above set here, and
     * also any type it does not match.
     */
    internal val aboveAllLineManager = mapView.annotations.createPolylineAnnotationManager(null)
    /**
     * Collects all six polyline managers for callers that must act on every line layer at once.
     */
    internal val allLineManagers = listOf(
        lineManager,
        dottedLineManager,
        packedDottedLineManager,
        dashedLineManager,
        squaredLineManager,
        aboveAllLineManager
    )
    internal val symbolManager = mapView.annotations.createPointAnnotationManager(null)
    /**
     * Takes symbol clicks from initializeClicks and reports markers, polylines, polygons or map
     * POIs at a point back to the base class's handlers.
     */
    internal val featuresInPoint: FeaturesInPoint = FeaturesInPoint(
        this,
        context,
        { onMarkerClicked(it) },
        { polylines, point -> onPolylinesClicked(polylines, point) },
        { polygons, point -> onPolygonsClicked(polygons, point) },
        { mapElementType -> onMapLayerPoiClicked(mapElementType) })
    /**
     * Ids of style images added by drawMarker; onStyleChanged clears it.
     */
    private val styleImageIdList = arrayListOf<String>()

    /**
     * Icon overlap is allowed so markers are not hidden by collision with each other.
     */
    init {
        symbolManager.iconAllowOverlap = true
        initializeClicks()
        // Idle events and the end of a move gesture both run onMapIdle; its own position check
        // keeps the listeners from firing twice for the same camera.
        mapboxMap.addOnMapIdleListener { onMapIdle() }
        mapboxMap.addOnMoveListener(object : OnMoveListener {
            override fun onMoveEnd(detector: MoveGestureDetector) {
                onMapIdle()
            }

            override fun onMoveBegin(detector: MoveGestureDetector) = Unit

            override fun onMove(detector: MoveGestureDetector): Boolean = false
        })
        // Runs on every camera change: move listeners fire at once, the idle check is debounced,
        // and circles are rescaled because their radius is stored in pixels.
        mapboxMap.addOnCameraChangeListener {
            onMapMoveListeners.forEach { function -> function.invoke() }
            onMapIdleWithDelay()
            redrawCircles()
        }
    }

    fun getMapboxMap(): MapboxMap = mapboxMap

    fun getContext(): Context = context

    fun getMapView(): MapView = mapView

    /**
     * Debounce: each camera change cancels the previous job, so onMapIdle runs only once the
     * camera has been still for 300 ms.
     */
    private fun onMapIdleWithDelay() {
        idleDelayJob?.cancel()
        idleDelayJob = scope.launch {
            delay(300)
            onMapIdle()
        }
    }

    /**
     * Notifies idle listeners only if zoom differs from the last notified camera or either
     * coordinate moved by more than 0.000001 degrees. Exceptions are printed rather than thrown to
     * the listener caller.
     */
    private fun onMapIdle() {
        runCatching {
            val cameraPosition = this.cameraPosition
            // When lastCameraPosition is null, sameZoom is false, so the first idle call always
            // notifies; for example, zoom 12 against zoom 12 with a 0.0000005 latitude shift does
            // not notify.
            val sameZoom = cameraPosition.zoom == lastCameraPosition?.zoom
            val latChanged = abs(cameraPosition.latitude - (lastCameraPosition?.latitude ?: 0.0)) > 0.000001
            val lngChanged = abs(cameraPosition.longitude - (lastCameraPosition?.longitude ?: 0.0)) > 0.000001
            if (!sameZoom || latChanged || lngChanged) {
                lastCameraPosition = cameraPosition
                onMapIdleListeners.forEach { function -> function.invoke() }
            }
        }.onFailure { it.printStackTrace() }
    }

    internal fun setClusterFinishedListener(listener: ClusterFinishedListener) {
        clusterFinishedListener = listener
    }

    /**
     * Wires symbol clicks, marker drags and raw map clicks into the engine. Each click handler
     * returns true, which marks the event as handled.
     */
    private fun initializeClicks() {
        symbolManager.addClickListener(OnPointAnnotationClickListener {
            AndroidLogs.log(": Click - symbol manager clicked ${it.id}")
            featuresInPoint.onSymbolClicked(it)
            true
        })
        // Only the end of a drag is reported, with the annotation's final point converted to a
        // LatLng.
        symbolManager.addDragListener(object : OnPointAnnotationDragListener {
            override fun onAnnotationDrag(annotation: Annotation<*>) = Unit

            override fun onAnnotationDragStarted(annotation: Annotation<*>) = Unit

            override fun onAnnotationDragFinished(annotation: Annotation<*>) {
                if (annotation is PointAnnotation) {
                    onMarkerDragged(annotation, annotation.point.toLatLng())
                }
            }
        })

        mapboxMap.addOnMapClickListener { point ->
            executeClickListeners(point.toLatLng())
            true
        }

        // Launched on the main scope, so the listener is added after the constructor returns
        // rather than during init.
        scope.launch {
            getListeners().add(
                MapClickListener(
                    mapFeatureWeight,
                    MapboxMapEngineInitializeClicksElementClosure4x1(this@MapboxMapEngine)
                )
            )
        }
    }

    /**
     * Bounds are computed from the current camera state, so they reflect pitch and bearing as well
     * as center and zoom.
     */
    override val visibleBounds: MapBounds get() {
        val cameraOptions = mapboxMap.cameraState.toCameraOptions()
        val coordinateBounds = mapboxMap.coordinateBoundsForCamera(cameraOptions)
        return coordinateBounds.toMapBounds()
    }

    /**
     * Snapshot of the live camera state; reading it again gives a new value after any move.
     */
    override val cameraPosition: CameraPosition get() = mapboxMap.cameraState.run {
        CameraPosition(
            center.latitude(),
            center.longitude(),
            zoom,
            bearing,
            pitch
        )
    }


    override fun erasePolygon(polygon: PolygonAnnotation) {
        fillManager.delete(polygon)
    }

    /**
     * The type must match the one used in drawPolyline, since each type has its own manager and
     * deleting through another manager does not reach the annotation.
     */
    override fun erasePolyline(polyline: PolylineAnnotation, type: PolylineType) {
        getManager(type).delete(polyline)
    }

    override fun drawPolygon(polygonOptions: PolygonOptions): PolygonAnnotation {
        val fillOptions = polygonOptions.toMapboxFillOptions()
        return fillManager.create(fillOptions)
    }

    /**
     * getManager picks the manager, and so the dash style, from the options' polyline type.
     */
    override fun drawPolyline(polylineOptions: PolylineOptions): PolylineAnnotation {
        val lineOptions = polylineOptions.toMapboxLineOptions()
        return getManager(polylineOptions).create(lineOptions)
    }

    /**
     * Circle radius is in screen pixels, so the meters-per-pixel scale at the circle's latitude is
     * taken now and reapplied by redrawCircles on each camera change.
     */
    override fun drawCircle(circleOptions: CircleOptions): CircleAnnotation {
        val metersPerPixel = mapboxMap.getMetersPerPixelAtLatitude(circleOptions.center.latitude)
        val fillOptions = circleOptions.toMapboxFillOptions(metersPerPixel)
        return circleManager.create(fillOptions)
    }

    override fun eraseCircle(circle: CircleAnnotation) {
        circleManager.delete(circle)
    }

    /**
     * For each stored circle, the radius is recomputed from its meters and the current scale, then
     * the annotation is updated in its manager.
     */
    private fun redrawCircles() {
        circles.forEach {
            val metersPerPixelAtLatitude = mapboxMap.getMetersPerPixelAtLatitude(it.value.point.latitude())
            // Example: a 100 m radius at 0.5 meters per pixel gives 200 pixels; zooming out to 2
            // meters per pixel gives 50 pixels.
            val newRadius = it.key.radius.inMeters / metersPerPixelAtLatitude
            val newCircle = it.value.apply {
                circleRadius = newRadius
            }
            circleManager.update(newCircle)
        }
    }

    /**
     * Returns false when no symbol annotation has the marker's id; otherwise applies the new
     * options to it and pushes the change to the manager.
     */
    override fun updateMarker(marker: Marker, options: MarkerOptions<Bitmap>): Boolean {
        val mapboxAnnotation = symbolManager.annotations.firstOrNull { it.id == marker.id.toLong() } ?: return false
        mapboxAnnotation.update(options)
        symbolManager.update(mapboxAnnotation)
        return true
    }

    /**
     * Registers the icon as a style image unless one with that id already exists, then creates the
     * symbol with the anchor and returns the annotation with the icon size.
     */
    override fun drawMarker(markerOptions: MarkerOptions<Bitmap>): MarkerCreateInfo<PointAnnotation, Bitmap> {
        // Without an explicit iconId, each call adds a new image under a random id, even for the
        // same bitmap.
        val iconId = markerOptions.iconId ?: UUID.randomUUID().toString()
        // If no style is loaded, no image is added, but the annotation is still created with the
        // id.
        mapboxMap.getStyle()?.run {
            if (getStyleImage(iconId) == null) {
                addImage(iconId, markerOptions.icon)
                styleImageIdList.add(iconId)
            }
        }
        val options = markerOptions.toMapBoxOptions(iconId)
        val mapboxMarker = symbolManager.create(options).apply {
            iconAnchor = markerOptions.anchorType.toMapbox()
        }
        return MarkerCreateInfo(mapboxMarker, markerOptions.icon.height, markerOptions.icon.width, markerOptions.anchorType, markerOptions.tag, markerOptions)
    }


    /**
     * Builds the engine-level marker from the annotation and the icon size and anchor saved in
     * MarkerCreateInfo.
     */
    override fun createEngineMarker(markerInfo: MarkerCreateInfo<PointAnnotation, Bitmap>) =
        markerInfo.marker.toEngineMarker(markerInfo.width, markerInfo.height, markerInfo.anchorType, markerInfo.tag)

    override fun eraseMarker(marker: PointAnnotation) {
        symbolManager.delete(marker)
    }

    /**
     * Runs once the style is available and inserts the tile below the layer chosen by
     * getFirstNonFieldLayer.
     */
    override fun addTile(mapTile: MapTile, atIndex: Int) {
        mapboxMap.getStyle { style ->
            addTileBelow(mapTile, style.getFirstNonFieldLayer(), style)
        }
    }

    override fun setTile(mapTile: MapTile) {
        mapboxMap.getStyle { style ->
            addTileBelow(mapTile, style.getFirstNonFieldLayer(), style)
        }
    }

    override suspend fun addTileSuspend(mapTile: MapTile, atIndex: Int) {
        val style = mapboxMap.waitForStyle()
        addTileBelow(mapTile, style.getFirstNonFieldLayer(), style)
    }

    /**
     * Only URL tiles are handled; other MapTile kinds are ignored. The tag is used both as the
     * source id and as the layer id, and the layer reads from the source with that id.
     */
    private fun addTileBelow(mapTile: MapTile, below: String?, style: Style) {
        when (mapTile) {
            is MapTile.Url -> {
                val tileSet = TileSet.Builder("1.0", listOf(mapTile.url)).build()
                val rasterSource = RasterSource(RasterSource.Builder(mapTile.tag).tileSize(mapTile.tileSize).tileSet(tileSet))
                val layer = RasterLayer(mapTile.tag, mapTile.tag)
                style.addSource(rasterSource)
                style.addLayerBelow(layer, below)
            }
            else -> Unit
        }
    }

    /**
     * The layer is removed before the source, because the layer reads from the source with the
     * same tag.
     */
    override fun removeTile(mapTile: MapTile) {
        mapboxMap.getStyle { style ->
            style.removeStyleLayer(mapTile.tag)
            style.removeStyleSource(mapTile.tag)
        }
    }

    override suspend fun removeTileSuspend(mapTile: MapTile) {
        val style = mapboxMap.waitForStyle()
        style.removeStyleLayer(mapTile.tag)
        style.removeStyleSource(mapTile.tag)
    }

    /**
     * Rebuilds the puck only when the color or icon changes; a call that changes only showBearing
     * keeps the current puck.
     */
    override fun showUserLocationMarker(markerColor: Int?, markerIcon: Int?, showBearing: Boolean) {
        if (currentMarkerType != pl.norririo.mapboxEngine.MarkerType.Location(markerColor, markerIcon)) {
            activateLocationComponent(mapView.location, mapView.location2, markerColor, markerIcon, showBearing)
            currentMarkerType = pl.norririo.mapboxEngine.MarkerType.Location(markerColor, markerIcon)
        }
    }

    /**
     * Uses the navigation icon with no tint and no bearing, and remembers the Navigation type so
     * repeat calls do nothing.
     */
    fun showUserNavigationMarker() {
        if (currentMarkerType != pl.norririo.mapboxEngine.MarkerType.Navigation) {
            activateLocationComponent(mapView.location, mapView.location2, null, R.drawable.mapbox_user_navigation_icon, false)
            currentMarkerType = pl.norririo.mapboxEngine.MarkerType.Navigation
        }
    }

    /**
     * Builds a default 2D puck, swaps in the given or default images, tints them, and enables the
     * location component with that puck.
     */
    private fun activateLocationComponent(
        locationComponent: LocationComponentPlugin,
        locationComponent2: LocationComponentPlugin2,
        markerColor: Int?,
        markerIcon: Int?,
        showBearing: Boolean
    ) {
        val puckDefault = locationComponent.createDefault2DPuck(context, showBearing)
        // A custom icon with no bearing drops the bearing image; with no custom icon, the default
        // top image is used, and without bearing the bearing image becomes the normal icon.
        if (markerIcon != null) {
            puckDefault.topImage = AppCompatResources.getDrawable(context, markerIcon)
            if (!showBearing) {
                puckDefault.bearingImage = null
            }
        } else {
            puckDefault.topImage = AppCompatResources.getDrawable(context, R.drawable.mapbox_user_inside_icon)
            if (!showBearing) {
                puckDefault.bearingImage = AppCompatResources.getDrawable(context, R.drawable.mapbox_user_normal_icon)
            }
        }
        // The top image is always tinted when a color is given; the bearing image is tinted only
        // when bearing is shown.
        if (markerColor != null) {
            puckDefault.topImage?.setTint(markerColor)
            if (showBearing) {
                puckDefault.bearingImage?.setTint(markerColor)
            }
        }
        // The second location plugin is enabled, with settings built from the color, only when
        // bearing is shown.
        if (showBearing) {
            locationComponent2.apply {
                enabled = true
                updateSettings2(MapboxMapEngineActivateLocationComponentClosure2(markerColor))
            }
        }
        locationComponent.apply {
            locationPuck = puckDefault
            enabled = true
        }
    }

    /**
     * Pinch and double-tap zoom are switched together.
     */
    override fun setZoomGesturesEnabled(enabled: Boolean) {
        mapboxMap.getGesturesSettings()?.pinchToZoomEnabled = enabled
        mapboxMap.getGesturesSettings()?.doubleTapToZoomInEnabled = enabled
    }

    override fun setTiltGesturesEnabled(enabled: Boolean) {
        mapboxMap.getGesturesSettings()?.pitchEnabled = enabled
    }

    override fun setScrollGesturesEnabled(enabled: Boolean) {
        mapboxMap.getGesturesSettings()?.scrollEnabled = enabled
    }

    override fun setRotateGesturesEnabled(enabled: Boolean) {
        mapboxMap.getGesturesSettings()?.rotateEnabled = enabled
    }

    override fun addOnMoveGestureListener(onMoveGestureListener: MoveGestureListener) {
        mapboxMap.addOnMoveListener(
            MapboxMapEngineAddOnMoveGestureListenerClosure(onMoveGestureListener)
        )
    }

    override fun addOnRotateGestureListener(onRotateGestureListener: RotateGestureListener) {
        mapboxMap.addOnRotateListener(
            MapboxMapEngineAddOnRotateGestureListenerClosure(onRotateGestureListener)
        )
    }

    /**
     * Applies the global padding; completion is reported through the onFinished callback only.
     */
    override fun updateCamera(cameraPositionUpdate: CameraPositionUpdate, onFinished: (() -> Unit)?) {
        AndroidLogs.log("Update camera with: $cameraPositionUpdate")
        cameraUpdater.update(cameraPositionUpdate, globalPaddingLeft, globalPaddingTop, globalPaddingRight, globalPaddingBottom, null, onFinished)
    }

    /**
     * Same as the other overload but reports through the listener, with onFinished left null.
     */
    override fun updateCamera(cameraPositionUpdate: CameraPositionUpdate, cameraUpdateListener: CameraUpdateListener) {
        AndroidLogs.log("Update camera with: $cameraPositionUpdate")
        cameraUpdater.update(
            cameraPositionUpdate = cameraPositionUpdate,
            paddingLeft = globalPaddingLeft,
            paddingTop = globalPaddingTop,
            paddingRight = globalPaddingRight,
            paddingBottom = globalPaddingBottom,
            cameraUpdateListener = cameraUpdateListener,
            onFinished = null
        )
    }

    /**
     * Clears the tracked image ids and copies the given images into the new style so existing
     * markers keep their icons.
     */
    fun onStyleChanged(style: Style, oldStyle: List<Pair<String, Bitmap>>?) {
        styleImageIdList.clear()
        oldStyle?.forEach { style.addImage(it.first, it.second) }
    }

    fun getImagesFromStyle(style: Style): List<Pair<String, Bitmap>> {
        return emptyList()
    }

    private fun getManager(polylineOptions: PolylineOptions) = getManager(polylineOptions.type)

    /**
     * Squared and Dashed are matched by equality, while Dotted and Normal are matched by type and
     * then split by their spread and above flags.
     */
    private fun getManager(type: PolylineType) = when {
        type == PolylineType.Squared -> squaredLineManager
        type == PolylineType.Dashed -> dashedLineManager
        type is PolylineType.Dotted -> if (type.spread) dottedLineManager else packedDottedLineManager
        type is PolylineType.Normal -> if (type.above) aboveAllLineManager else lineManager
        else -> aboveAllLineManager
    }


}

// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps, not served): the map of a MapView. It keeps the style,
// the camera and the listeners the app hands it, answers projections and feature queries, and draws nothing.
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.StyleExtension
import com.mapbox.maps.extension.style.layers.addLayerAbove
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin
import com.mapbox.maps.plugin.annotation.AnnotationLayer
import com.mapbox.maps.plugin.delegates.MapPluginExtensionsDelegate

class MapboxMap internal constructor(internal val mapView: MapView) : MapPluginExtensionsDelegate {

    // read by the app through reflection
    private val nativeMap = CameraTransform(mapView)

    private var currentStyle: Style? = null
    private val pendingStyleCallbacks = mutableListOf<Style.OnStyleLoaded>()
    private val idleListeners = mutableListOf<OnMapIdleListener>()
    private val cameraChangeListeners = mutableListOf<OnCameraChangeListener>()
    private val handler = Handler(Looper.getMainLooper())
    private var idlePosted = false

    internal val styleLoadedObservers = mutableListOf<(Style) -> Unit>()

    override val camera = CameraAnimationsPlugin(this)

    /**
     * The loaded style, or null before the first one has loaded.
     */
    @get:JvmName("currentStyle")
    val style: Style?
        get() = currentStyle

    fun getStyle(): Style? = currentStyle

    /**
     * Hands the style to [onStyleLoaded] now, or once it has loaded.
     */
    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        val style = currentStyle
        if (style != null) onStyleLoaded.onStyleLoaded(style) else pendingStyleCallbacks.add(onStyleLoaded)
    }

    /**
     * Replaces the style with one of [styleUri] holding the sources, layers, terrain and atmosphere of
     * [styleExtension]. The style document itself is not fetched.
     */
    fun loadStyle(styleExtension: StyleExtension, onStyleLoaded: Style.OnStyleLoaded) {
        val style = Style(styleExtension.styleUri, this)
        styleExtension.sources.forEach { style.addSource(it) }
        styleExtension.layers.forEach { style.addLayerAbove(it, null) }
        style.terrain = styleExtension.terrain
        style.atmosphere = styleExtension.atmosphere
        styleLoaded(style, onStyleLoaded)
    }

    /**
     * Replaces the style with an empty one of [styleUri]; the style document itself is not fetched.
     */
    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded) {
        styleLoaded(Style(styleUri, this), onStyleLoaded)
    }

    private fun styleLoaded(style: Style, onStyleLoaded: Style.OnStyleLoaded) {
        currentStyle = style
        styleLoadedObservers.forEach { it(style) }
        onStyleLoaded.onStyleLoaded(style)
        pendingStyleCallbacks.toList().also { pendingStyleCallbacks.clear() }.forEach { it.onStyleLoaded(style) }
        postIdle()
    }

    val cameraState: CameraState
        get() = nativeMap.cameraState

    /**
     * Moves the camera at once, stopping a running camera animation.
     */
    fun setCamera(cameraOptions: CameraOptions) {
        camera.cancelAnimation()
        moveCamera(nativeMap.withOptions(cameraOptions))
        postIdle()
    }

    internal fun moveCamera(cameraState: CameraState) {
        nativeMap.cameraState = cameraState
        cameraChangeListeners.toList().forEach { it.onCameraChanged() }
    }

    internal fun cameraStateFor(cameraOptions: CameraOptions) = nativeMap.withOptions(cameraOptions)

    fun cameraForCoordinates(coordinates: List<Point>, padding: EdgeInsets, bearing: Double?, pitch: Double?): CameraOptions =
        nativeMap.cameraFor(coordinates, padding, bearing, pitch)

    fun coordinateBoundsForCamera(camera: CameraOptions): CoordinateBounds =
        nativeMap.boundsFor(nativeMap.withOptions(camera))

    fun getMetersPerPixelAtLatitude(latitude: Double): Double = nativeMap.metersPerPixelAtLatitude(latitude)

    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate = nativeMap.pixelForCoordinate(coordinate)

    fun coordinateForPixel(pixel: ScreenCoordinate): Point = nativeMap.coordinateForPixel(pixel)

    internal fun visibleTiles(region: CoordinateBounds) = nativeMap.visibleTiles(region)

    /**
     * Finds the annotations of the style's annotation layers under [geometry], topmost first.
     */
    fun queryRenderedFeatures(geometry: RenderedQueryGeometry, options: RenderedQueryOptions, callback: QueryFeaturesCallback) {
        val features = currentStyle?.layers.orEmpty()
            .filterIsInstance<AnnotationLayer>()
            .filter { options.layerIds == null || it.layerId in options.layerIds }
            .reversed()
            .flatMap { layer -> layer.featuresIn(geometry.screenBox).map { QueriedFeature(it, layer.layerId) } }
        callback.run(Expected(null, features))
    }

    fun addOnMapIdleListener(listener: OnMapIdleListener) {
        idleListeners.add(listener)
    }

    fun addOnCameraChangeListener(listener: OnCameraChangeListener) {
        cameraChangeListeners.add(listener)
    }

    /**
     * Tells the idle listeners, once the main thread is free and the view laid out, that the map has settled.
     */
    internal fun postIdle() {
        if (idlePosted) return
        idlePosted = true
        mapView.post {
            idlePosted = false
            idleListeners.toList().forEach { it.onMapIdle() }
        }
    }
}

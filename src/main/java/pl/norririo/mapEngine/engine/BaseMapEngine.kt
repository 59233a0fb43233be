/*
 * Keeps a registry that pairs each engine-level polygon, polyline, circle and marker with the
 * platform object a subclass draws, and turns platform callbacks back into engine events. Each add
 * call first asks the abstract draw hook for the platform object, then builds the engine wrapper
 * and stores it as the map key with the drawn object as the value. Removal calls the matching
 * erase hook and drops the entry. Subclasses report clicks and drags through the protected
 * callback methods, which find the wrapper by scanning map values and then notify per-shape
 * listeners and the single set listeners.
 */
package pl.norririo.mapEngine.engine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.cameraUpdate.CameraUpdateSequence
import pl.norririo.mapEngine.circle.Circle
import pl.norririo.mapEngine.circle.CircleOptions
import pl.norririo.mapEngine.clustering.Cluster
import pl.norririo.mapEngine.clustering.ClusterItem
import pl.norririo.mapEngine.layer.MapLayerPoi
import pl.norririo.mapEngine.listeners.ClusterFinishedListener
import pl.norririo.mapEngine.listeners.MapClickListener
import pl.norririo.mapEngine.logs.AndroidLogs
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.mapEngine.marker.MarkerCreateInfo
import pl.norririo.mapEngine.marker.MarkerOptions
import pl.norririo.mapEngine.polygon.Polygon
import pl.norririo.mapEngine.polygon.PolygonOptions
import pl.norririo.mapEngine.polyline.Polyline
import pl.norririo.mapEngine.polyline.PolylineOptions

/**
 * Each type parameter stands for the platform's own object type for that kind of map element, so
 * the maps below can hold whatever the subclass draws.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
abstract class BaseMapEngine<Icon, PolygonType, PolylineType, CircleType, MarkerType> : MapEngine<Icon> {
    /**
     * The key is the engine wrapper and the value is the drawn object, so lookups depend on the
     * wrapper's equals and hashCode.
     */
    protected var polygons: HashMap<Polygon, PolygonType> = HashMap()

    protected var polylines: HashMap<Polyline, PolylineType> = HashMap()

    protected var circles: HashMap<Circle, CircleType> = HashMap()

    /**
     * The value pairs the platform marker with the options it was created from.
     */
    private var markerMap: HashMap<Marker, Pair<MarkerType, MarkerOptions<Icon>>> = HashMap()
    /**
     * The getter and setter go straight to markerMap, so replacing this map also changes what
     * hasMarker, getMarkers and the marker callbacks see.
     */
    protected var markers: HashMap<Marker, Pair<MarkerType, MarkerOptions<Icon>>>
        get() = markerMap
        set(value) {
            markerMap = value
        }

    /**
     * Holds at most one listener per polygon; registering again for the same polygon replaces the
     * earlier one.
     */
    private var polygonListeners: HashMap<Polygon, () -> Unit> = HashMap()

    private var polylineListeners: HashMap<Polyline, (LatLng) -> Unit> = HashMap()

    protected var onMapIdleListeners: MutableList<() -> Unit> = mutableListOf()

    protected var onMapMoveListeners: MutableList<() -> Unit> = mutableListOf()

    protected var onMapLayerPoiClickListeners: MutableList<(MapLayerPoi) -> Unit> =
        mutableListOf()

    protected var clusterClickListeners: ArrayList<(Pair<Marker, Cluster<*>>) -> Unit> =
        arrayListOf()

    protected var clusterItemClickListeners: ArrayList<(Pair<Marker, ClusterItem>) -> Unit> =
        arrayListOf()

    /**
     * Notified by clusterFinished with every marker currently registered.
     */
    protected var clusterFinishedListener: ClusterFinishedListener? = null

    /**
     * Each of these holds a single listener, so a later set call replaces the previous one.
     */
    private var polygonsListener: ((List<Polygon>, LatLng) -> Unit)? = null
    private var markerDragListener: ((Marker) -> Unit)? = null
    private var polylinesListener: ((List<Polyline>, LatLng) -> Unit)? = null
    private var markerListener: ((Marker) -> Unit)? = null

    /**
     * Map-click listeners with weights; getListeners exposes this live list, so callers can change
     * it directly.
     */
    private val listeners = arrayListOf<MapClickListener>()

    fun getListeners(): ArrayList<MapClickListener> = listeners

    fun hasMarker(marker: Marker) = markerMap.containsKey(marker)

    override fun getMarkers(): List<Marker> = markerMap.keys.toList()

    override fun addOnClusterClickListener(listener: (Pair<Marker, Cluster<*>>) -> Unit) {
        clusterClickListeners.add(listener)
    }

    override fun addOnClusterItemClickListener(listener: (Pair<Marker, ClusterItem>) -> Unit) {
        clusterItemClickListeners.add(listener)
    }

    override fun addOnMapClickListener(weight: Int, onMapClickListener: (LatLng) -> Boolean) {
        listeners.add(MapClickListener(weight, onMapClickListener))
    }

    override fun addOnMapIdleListener(onMapIdleListener: () -> Unit) {
        onMapIdleListeners.add(onMapIdleListener)
    }

    override fun addOnMapMoveListener(onMapMoveListener: () -> Unit) {
        onMapMoveListeners.add(onMapMoveListener)
    }

    override fun addOnMapLayerPoiClickListener(onMapLayerPoiClickListener: (MapLayerPoi) -> Unit) {
        onMapLayerPoiClickListeners.add(onMapLayerPoiClickListener)
    }

    /**
     * The platform shape is drawn before the wrapper is built, so if drawing throws, nothing is
     * stored.
     */
    override fun addPolygon(polygonOptions: PolygonOptions): Polygon {
        val polygonGeneric = drawPolygon(polygonOptions)
        val enginePolygon = Polygon(
            polygonOptions.fillColor,
            polygonOptions.strokeColor,
            polygonOptions.points,
            this
        )
        polygons[enginePolygon] = polygonGeneric
        return enginePolygon
    }

    override fun addPolyline(polylineOptions: PolylineOptions): Polyline {
        val polyline = drawPolyline(polylineOptions)
        val enginePolyline = Polyline(
            polylineOptions.color,
            polylineOptions.width,
            polylineOptions.points,
            this,
            polylineOptions.tag,
            polylineOptions.id,
            polylineOptions.type,
        )
        polylines[enginePolyline] = polyline
        return enginePolyline
    }

    override fun addCircle(circleOptions: CircleOptions): Circle {
        val circle = drawCircle(circleOptions)
        val enginePolyline = Circle(
            circleOptions.center,
            circleOptions.radius,
            circleOptions.fillColor,
            this,
            circleOptions.tag,
            circleOptions.id
        )
        circles[enginePolyline] = circle
        return enginePolyline
    }

    /**
     * The subclass builds the engine marker from the create info, and only its marker field is
     * kept in the map together with the original options.
     */
    override fun addMarker(markerOptions: MarkerOptions<Icon>): Marker {
        val marker = drawMarker(markerOptions)
        val engineMarker = createEngineMarker(marker)
        markerMap[engineMarker] = marker.marker to markerOptions
        return engineMarker
    }

    override fun setOnPolygonsClickListener(listener: (List<Polygon>, LatLng) -> Unit) {
        polygonsListener = listener
    }

    override fun setOnPolylinesClickListener(listener: (List<Polyline>, LatLng) -> Unit) {
        polylinesListener = listener
    }

    override fun setOnMarkerClickListener(listener: (Marker) -> Unit) {
        markerListener = listener
    }

    override fun setOnMarkerDraggedListener(listener: (Marker) -> Unit) {
        markerDragListener = listener
    }

    /**
     * An unregistered marker is ignored here, while removePolygon, removePolyline and removeCircle
     * throw for unknown input.
     */
    override fun removeMarker(marker: Marker) {
        markerMap[marker]?.let {
            eraseMarker(it.first)
            markerMap.remove(marker)
        }
    }

    /**
     * Every platform marker is erased before the map is cleared in one step.
     */
    override fun removeAllMarkers() {
        markerMap.values.map { it.first }.forEach {
            eraseMarker(it)
        }
        markerMap.clear()
    }

    /**
     * Throws IllegalArgumentException when the polygon is not registered; on success, its
     * per-polygon click listener is dropped as well.
     */
    override fun removePolygon(polygon: Polygon) {
        polygons[polygon]?.let {
            erasePolygon(it)
            polygons.remove(polygon)
            removeOnClickListener(polygon)
            return
        }
        throw IllegalArgumentException()
    }

    override fun removePolyline(polyline: Polyline) {
        polylines[polyline]?.let {
            erasePolyline(it, polyline.type)
            polylines.remove(polyline)
            removeOnClickListener(polyline)
            return
        }
        throw IllegalArgumentException()
    }

    /**
     * Circles have no per-shape listener map, so only the drawn object and the entry are removed.
     */
    override fun removeCircle(circle: Circle) {
        circles[circle]?.let {
            eraseCircle(it)
            circles.remove(circle)
            return
        }
        throw IllegalArgumentException()
    }

    override fun addOnPolygonListener(polygon: Polygon, listener: () -> Unit) {
        polygonListeners[polygon] = listener
    }

    override fun addOnPolylineListener(polyline: Polyline, listener: (LatLng) -> Unit) {
        polylineListeners[polyline] = listener
    }

    override fun removeOnClickListener(polygon: Polygon) {
        polygonListeners.remove(polygon)
    }

    override fun removeOnClickListener(polyline: Polyline) {
        polylineListeners.remove(polyline)
    }

    /**
     * The clicked platform marker must be registered, because the !! throws otherwise. For a
     * cluster tag, 0 items notifies nobody, 1 item goes to the item listeners with that item, and
     * 2 or more go to the cluster listeners. The marker listener runs in every case.
     */
    protected fun onMarkerClicked(clickedMarker: MarkerType) {
        val engineMarker = getEngineMarker(clickedMarker)!!
        if (engineMarker.tag is Cluster<*>) {
            val tag = engineMarker.tag as Cluster<*>
            when (tag.items.size) {
                0 -> {}
                1 -> clusterItemClickListeners.forEach { it(engineMarker to tag.items.first()) }
                else -> clusterClickListeners.forEach { it(engineMarker to tag) }
            }
        }
        markerListener?.invoke(engineMarker)
    }

    /**
     * Moves the entry: the old wrapper is removed and a copy built with newPosition is stored with
     * the same platform marker and options. The drag listener then receives that copy, not the old
     * wrapper.
     */
    protected fun onMarkerDragged(clickedMarker: MarkerType, newPosition: LatLng) {
        val engineMarker = getEngineMarker(clickedMarker)!!
        val markerType = markerMap[engineMarker]!!
        markerMap.remove(engineMarker)
        val marker = engineMarker.copy(newPosition)
        markerMap[marker] = markerType
        markerDragListener?.invoke(marker)
    }

    /**
     * Returns true only when at least one listener was invoked, which lets the caller treat the
     * POI click as handled.
     */
    protected fun onMapLayerPoiClicked(clickedPoi: MapLayerPoi): Boolean {
        return if (onMapLayerPoiClickListeners.isEmpty()) {
            false
        } else {
            onMapLayerPoiClickListeners.forEach { it(clickedPoi) }
            true
        }
    }

    /**
     * Each registered per-polygon listener fires when its drawn polygon is among the clicked ones.
     * The clicked platform polygons are then mapped back to wrappers, dropping any that are not
     * registered, and passed to the single listener with the point.
     */
    protected fun onPolygonsClicked(clickedPolygons: List<PolygonType>, point: LatLng) {
        polygonListeners.filter { clickedPolygons.contains(getPolygon(it.key)) }.forEach {
            it.value()
        }
        val polygons = clickedPolygons.mapNotNull { getEnginePolygon(it) }
        polygonsListener?.invoke(polygons, point)
    }

    /**
     * Works like onPolygonsClicked, except that per-polyline listeners receive the click point and
     * each match is logged.
     */
    protected fun onPolylinesClicked(clickedPolylines: List<PolylineType>, point: LatLng) {
        AndroidLogs.log(": Click - polylines clicked, size: ${clickedPolylines.size}")
        polylineListeners.filter { clickedPolylines.contains(getPolyline(it.key)) }.forEach {
            AndroidLogs.log(": Click - click on polyline: ${it.key}")
            it.value(point)
        }
        val polylines = clickedPolylines.mapNotNull { getEnginePolyline(it) }
        polylinesListener?.invoke(polylines, point)
    }

    /**
     * Throws if the polygon has no drawn object stored.
     */
    private fun getPolygon(polygon: Polygon) = polygons[polygon]!!

    private fun getPolyline(polyline: Polyline) = polylines[polyline]!!

    /**
     * Does a linear scan over the values using ==, and returns the first key whose drawn object
     * matches.
     */
    private fun getEnginePolygon(polygon: PolygonType): Polygon? {
        polygons.forEach { if (it.value == polygon) return it.key }
        return null
    }

    private fun getEnginePolyline(polyline: PolylineType): Polyline? {
        polylines.forEach { if (it.value == polyline) return it.key }
        return null
    }

    /**
     * Scans every entry, so when the same platform marker sits under several keys, the first one
     * in iteration order is returned.
     */
    private fun getEngineMarker(clickedMarker: MarkerType): Marker? {
        val markers = markerMap.filter { it.value.first == clickedMarker }.map { it.key }
        return markers.firstOrNull()
    }

    /**
     * Dispatch runs in a coroutine on the subclass scope, so it completes after this method
     * returns. For example, with weights 1, 10 and 5, the order is 10, 5, 1; if 10 returns false
     * and 5 returns true, the listener with weight 1 never runs. The sort is stable, so equal
     * weights keep the order in which they were added.
     */
    protected fun executeClickListeners(position: LatLng) {
        scope.launch {
            // Heaviest listeners run first; the first one returning true consumes the click
            listeners
                .sortedByDescending { it.weight }
                .firstOrNull { it.listener(position) }
        }
    }

    /**
     * Scope on which executeClickListeners launches its dispatch.
     */
    protected abstract val scope: CoroutineScope

    protected abstract fun eraseMarker(marker: MarkerType)

    protected abstract fun drawPolygon(polygonOptions: PolygonOptions): PolygonType

    protected abstract fun drawPolyline(polylineOptions: PolylineOptions): PolylineType

    protected abstract fun drawCircle(circleOptions: CircleOptions): CircleType

    /**
     * The returned info carries the platform marker that addMarker stores and hands to
     * createEngineMarker.
     */
    protected abstract fun drawMarker(
        markerOptions: MarkerOptions<Icon>
    ): MarkerCreateInfo<MarkerType, Icon>

    protected abstract fun createEngineMarker(
        markerInfo: MarkerCreateInfo<MarkerType, Icon>
    ): Marker

    protected abstract fun erasePolygon(polygon: PolygonType)

    /**
     * Receives the engine polyline's type alongside the drawn object, so erasing can differ by
     * type.
     */
    protected abstract fun erasePolyline(polyline: PolylineType, type: pl.norririo.mapEngine.polyline.PolylineType)

    protected abstract fun eraseCircle(circle: CircleType)

    /**
     * The zoom is relative to the current camera: at zoom 12 with additional 2, the target is 14.
     * The target point is built from latitude and longitude only.
     */
    override fun zoomTo(point: LatLng, additional: Double, animate: Boolean) {
        updateCamera(
            CameraPositionUpdate.ToPointZoom(
                BaseLatLngAlt(point.latitude, point.longitude),
                cameraPosition.zoom + additional,
                animate
            )
        )
    }

    /**
     * Passes a snapshot list of the marker keys, so later changes to the map do not affect it.
     */
    override fun clusterFinished() {
        clusterFinishedListener?.clusteringFinished(markerMap.keys.toList())
    }

    /**
     * The sequence runs against this engine, and onFinished, if given, is called from the
     * sequence's completion callback.
     */
    override fun updateCamera(sequence: CameraUpdateSequence, onFinished: (() -> Unit)?) {
        sequence.execute(this) { onFinished?.invoke() }
    }

    /**
     * Reports the current entry count of each registry.
     */
    override fun getMapStatus(): String = "Map status: polylines - ${polylines.size}, markers - ${markerMap.size}, polygons - ${polygons.size}, circles - ${circles.size}"
}

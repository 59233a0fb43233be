/*
 * Declares what a map backend offers callers: gesture switches, tile layers, shapes, markers whose
 * options carry the type T, click and gesture listeners, camera updates and circles. Add methods
 * return handles such as Polygon, Polyline, Marker and Circle, which the matching remove and
 * listener methods take back. Only moveCamera and moveCameraToBounds have bodies: each builds a
 * CameraPositionUpdate and passes it to the single-update updateCamera with no finish callback. An
 * implementation therefore supplies every other member.
 */
package pl.norririo.mapEngine.engine

import kotlin.Pair

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.mapEngine.cameraUpdate.CameraPosition
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.cameraUpdate.CameraUpdateListener
import pl.norririo.mapEngine.cameraUpdate.CameraUpdateSequence
import pl.norririo.mapEngine.circle.Circle
import pl.norririo.mapEngine.circle.CircleOptions
import pl.norririo.mapEngine.clustering.Cluster
import pl.norririo.mapEngine.clustering.ClusterItem
import pl.norririo.mapEngine.layer.MapLayerPoi
import pl.norririo.mapEngine.listeners.MoveGestureListener
import pl.norririo.mapEngine.listeners.RotateGestureListener
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.mapEngine.marker.MarkerOptions
import pl.norririo.mapEngine.polygon.Polygon
import pl.norririo.mapEngine.polygon.PolygonOptions
import pl.norririo.mapEngine.polyline.Polyline
import pl.norririo.mapEngine.polyline.PolylineOptions
import pl.norririo.mapEngine.tile.MapTile

interface MapEngine<T> {

    fun setScrollGesturesEnabled(enabled: Boolean)

    fun setRotateGesturesEnabled(enabled: Boolean)

    fun setTiltGesturesEnabled(enabled: Boolean)

    fun setZoomGesturesEnabled(enabled: Boolean)

    fun setTile(mapTile: MapTile)

    /**
     * Both addTile and addTileSuspend default atIndex to -1, so an implementation receives -1
     * whenever the caller gives no index.
     */
    fun addTile(mapTile: MapTile, atIndex: Int = -1)

    /**
     * Suspending counterpart of addTile; it can be called only from a coroutine or another suspend
     * function.
     */
    suspend fun addTileSuspend(mapTile: MapTile, atIndex: Int = -1)

    fun removeTile(mapTile: MapTile)

    suspend fun removeTileSuspend(mapTile: MapTile)

    fun addPolygon(polygonOptions: PolygonOptions): Polygon

    fun removePolygon(polygon: Polygon)

    fun addPolyline(polylineOptions: PolylineOptions): Polyline

    fun removePolyline(polyline: Polyline)

    fun setOnMarkerClickListener(listener: (Marker) -> Unit)

    fun setOnMarkerDraggedListener(listener: (Marker) -> Unit)

    fun setOnPolygonsClickListener(listener: (List<Polygon>, LatLng) -> Unit)

    fun setOnPolylinesClickListener(listener: (List<Polyline>, LatLng) -> Unit)

    /**
     * The weight defaults to 1, and the Boolean each listener returns is handed back to the
     * implementation to act on.
     */
    fun addOnMapClickListener(weight: Int = 1,onMapClickListener: (LatLng) -> Boolean)

    fun addOnMapMoveListener(onMapMoveListener: () -> Unit)

    fun addOnMapIdleListener(onMapIdleListener: () -> Unit)

    /**
     * The cluster is star-projected, so one listener receives clusters of any item type together
     * with their marker.
     */
    fun addOnClusterClickListener(listener: (Pair<Marker, Cluster<*>>) -> Unit)

    fun addOnClusterItemClickListener(listener: (Pair<Marker, ClusterItem>) -> Unit)

    fun clusterFinished()

    fun addOnRotateGestureListener(onRotateGestureListener: RotateGestureListener)

    fun addOnMoveGestureListener(onMoveGestureListener: MoveGestureListener)

    fun addOnMapLayerPoiClickListener(onMapLayerPoiClickListener: (MapLayerPoi) -> Unit)

    fun addOnPolygonListener(polygon: Polygon, listener: () -> Unit)

    fun addOnPolylineListener(polyline: Polyline, listener: (LatLng) -> Unit)

    /**
     * These two overloads are picked at compile time by argument type, taking the handle that was
     * passed to addOnPolygonListener or addOnPolylineListener.
     */
    fun removeOnClickListener(polygon: Polygon)

    fun removeOnClickListener(polyline: Polyline)

    fun getMarkers(): List<Marker>

    /**
     * The options type MarkerOptions<T> is tied to the engine's T, so an engine accepts only
     * markers built for its own type parameter; updateMarker reports its outcome as a Boolean.
     */
    fun addMarker(markerOptions: MarkerOptions<T>): Marker

    fun updateMarker(marker: Marker, options: MarkerOptions<T>): Boolean

    fun removeMarker(marker: Marker)

    fun removeAllMarkers()

    /**
     * A call with only an update resolves to this overload because onFinished defaults to null.
     * The overloads below take a CameraUpdateListener or a whole CameraUpdateSequence instead.
     */
    fun updateCamera(cameraPositionUpdate: CameraPositionUpdate, onFinished: (() -> Unit)? = null)

    fun updateCamera(cameraPositionUpdate: CameraPositionUpdate, cameraUpdateListener: CameraUpdateListener)

    fun updateCamera(sequence: CameraUpdateSequence, onFinished: (() -> Unit)? = null)

    /**
     * Moves the camera to [latLng] at once, keeping zoom, tilt and bearing.
     */
    fun moveCamera(latLng: LatLng) = updateCamera(CameraPositionUpdate.ToPoint(latLng))

    /**
     * Moves the camera at once so that all [points] show, [padding] pixels inside the map's edges.
     */
    fun moveCameraToBounds(points: List<LatLng>, padding: Int) =
        updateCamera(CameraPositionUpdate.ToPointList(points, padding))

    val cameraPosition: CameraPosition

    fun getMapStatus(): String

    /**
     * By default additional is 1.0 and animate is true.
     */
    fun zoomTo(point: LatLng, additional: Double = 1.0, animate: Boolean = true)

    /**
     * Colour and icon default to null, and showBearing defaults to false.
     */
    fun showUserLocationMarker(markerColor: Int? = null, markerIcon: Int? = null, showBearing: Boolean = false)

    val visibleBounds: MapBounds

    fun addCircle(circleOptions: CircleOptions): Circle

    fun removeCircle(circle: Circle)

}

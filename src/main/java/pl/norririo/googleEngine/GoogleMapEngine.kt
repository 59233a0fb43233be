/*
 * Adapts a Google Maps GoogleMap to the shared BaseMapEngine contract, so callers work with the
 * library's own marker, polyline, circle, camera and tile types. At construction it registers
 * click, camera and marker callbacks on the map, and these fan events out to listener lists held
 * either by the base class or by this class. Each draw call converts the library options into
 * Google options, adds the object to the map and returns the Google object. The matching erase
 * call later removes that object. Camera changes are delegated to GoogleMapCameraUpdater, and
 * tiles are delegated to GoogleMapTileOverlay.
 */
package pl.norririo.googleEngine

import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import pl.norririo.googleEngine.extensions.asGoogleOptions
import pl.norririo.googleEngine.extensions.toGoogleLatLng
import pl.norririo.googleEngine.extensions.toLatLng
import pl.norririo.googleEngine.tile.GoogleMapTileOverlay
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.mapEngine.cameraUpdate.CameraPaddings
import pl.norririo.mapEngine.cameraUpdate.CameraPosition
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.cameraUpdate.CameraUpdateListener
import pl.norririo.mapEngine.circle.CircleOptions
import pl.norririo.mapEngine.engine.BaseMapEngine
import pl.norririo.mapEngine.listeners.ClusterFinishedListener
import pl.norririo.mapEngine.listeners.MoveGestureListener
import pl.norririo.mapEngine.listeners.RotateGestureListener
import pl.norririo.mapEngine.marker.MarkerCreateInfo
import pl.norririo.mapEngine.marker.MarkerOptions
import pl.norririo.mapEngine.polygon.PolygonOptions
import pl.norririo.mapEngine.polyline.PolylineOptions
import pl.norririo.mapEngine.polyline.PolylineType
import pl.norririo.mapEngine.tile.MapTile

class GoogleMapEngine(
    val context: Context,
    val googleMap: GoogleMap,
) : BaseMapEngine<Bitmap, com.google.android.gms.maps.model.Polygon, com.google.android.gms.maps.model.Polyline, com.google.android.gms.maps.model.Circle, Marker>() {

    /**
     * Coroutines launched in this scope run on the Android main thread, which is where GoogleMap
     * objects must be used.
     */
    override val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Supplies engine marker ids. Because incrementAndGet is used, the first id is 1, and ids stay
     * distinct even when markers are created from several threads.
     */
    private val lastId = AtomicLong(0L)

    private val cameraUpdater = GoogleMapCameraUpdater(googleMap, context)

    private val tileOverlay = GoogleMapTileOverlay(this)

    /**
     * GoogleMap keeps only one listener of each kind, so a later call to the same setter elsewhere
     * would replace the listener registered here.
     */
    init {
        googleMap.setOnMapClickListener { executeClickListeners(it.toLatLng()) }
        googleMap.setOnCameraIdleListener { onMapIdleListeners.forEach { listener -> listener() } }
        googleMap.setOnCameraMoveListener { onMapMoveListeners.forEach { listener -> listener() } }
        // Only user gestures reach onGestureListeners; camera moves started by the API or by
        // animations are ignored. Each gesture start calls onGestureStart and then onMove exactly
        // once, so onMove is not repeated while the camera keeps moving.
        googleMap.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                onGestureListeners.forEach { it.onGestureStart() }
                onGestureListeners.forEach { it.onMove() }
            }
        }
        // Returning true marks the click as consumed, so Google skips its default behaviour of
        // centring the camera and opening the info window.
        googleMap.setOnMarkerClickListener { marker ->
            onMarkerClicked(marker)
            true
        }
    }

    /**
     * Filled by addOnMoveGestureListener and read by the move-started callback registered in init.
     */
    private val onGestureListeners = ArrayList<MoveGestureListener>()

    /**
     * Because it is internal, only code in this module can install the listener. It is stored in a
     * field inherited from BaseMapEngine.
     */
    internal fun setClusterFinishedListener(listener: ClusterFinishedListener) {
        clusterFinishedListener = listener
    }

    /**
     * Wraps the Google marker produced by drawMarker in the library's own marker. The position is
     * read back from the added Google marker, size, anchor and tag come from the create info, and
     * each call takes a fresh id from lastId.
     */
    override fun createEngineMarker(markerInfo: MarkerCreateInfo<com.google.android.gms.maps.model.Marker, Bitmap>) =
        pl.norririo.mapEngine.marker.Marker(
            position = markerInfo.marker.position.toLatLng(),
            iconHeight = markerInfo.height,
            iconWidth = markerInfo.width,
            anchorType = markerInfo.anchorType,
            tag = markerInfo.tag,
            id = lastId.incrementAndGet()
        )

    /**
     * Adds the converted marker to the map and copies the tag onto it, so the Google marker
     * carries the same tag. The icon's pixel width and height are recorded in the returned info,
     * which createEngineMarker later uses.
     */
    override fun drawMarker(markerOptions: MarkerOptions<Bitmap>): MarkerCreateInfo<com.google.android.gms.maps.model.Marker, Bitmap> {
        val googleOptions = markerOptions.asGoogleOptions()
        val marker = googleMap.addMarker(googleOptions)!!
        marker.tag = markerOptions.tag
        return MarkerCreateInfo(
            marker = marker,
            width = markerOptions.icon.width,
            height = markerOptions.icon.height,
            anchorType = markerOptions.anchorType,
            tag = markerOptions.tag,
            markerOptions = markerOptions
        )
    }

    override fun drawPolygon(polygonOptions: PolygonOptions): com.google.android.gms.maps.model.Polygon {
        TODO("Not yet implemented")
    }

    /**
     * Only Normal polylines with zero offset can be expressed as Google options. Anything else
     * throws IllegalArgumentException before the map is touched; for example, an offset of 2f
     * fails while 0f passes.
     */
    override fun drawPolyline(polylineOptions: PolylineOptions): com.google.android.gms.maps.model.Polyline {
        if (polylineOptions.type !is PolylineType.Normal) throw IllegalArgumentException("Google cannot render different type of polylines")
        if (polylineOptions.offset != 0f) throw IllegalArgumentException("Google cannot render polylines with offset")
        val googleOptions = polylineOptions.asGoogleOptions()
        return googleMap.addPolyline(googleOptions).apply { tag = polylineOptions.tag }
    }

    override fun drawCircle(circleOptions: CircleOptions): com.google.android.gms.maps.model.Circle {
        val options = com.google.android.gms.maps.model.CircleOptions().apply {
            center(circleOptions.center.toGoogleLatLng())
            // Google circles take their radius in meters.
            radius(circleOptions.radius.inMeters)
            fillColor(circleOptions.fillColor)
            // When a stroke colour is given, the border uses it with strokeWidth converted to a
            // float. Without one, the stroke takes the fill colour at width 0, so no separate
            // border appears.
            circleOptions.strokeColor?.let { strokeColor(it).strokeWidth(circleOptions.strokeWidth.toFloat()) }
                ?: strokeColor(circleOptions.fillColor).strokeWidth(0f)
        }
        return googleMap.addCircle(options)
    }

    override fun eraseCircle(circle: com.google.android.gms.maps.model.Circle) = circle.remove()
    override fun eraseMarker(marker: Marker) = marker.remove()
    override fun erasePolygon(polygon: com.google.android.gms.maps.model.Polygon) = polygon.remove()
    /**
     * The polyline type is ignored here because every Google polyline is removed the same way.
     */
    override fun erasePolyline(polyline: com.google.android.gms.maps.model.Polyline, type: PolylineType) =
        polyline.remove()

    /**
     * Callback-style update: no progress listener is passed, only the optional completion
     * callback.
     */
    override fun updateCamera(cameraPositionUpdate: CameraPositionUpdate, onFinished: (() -> Unit)?) =
        cameraUpdater.update(
            cameraUpdate = cameraPositionUpdate,
            cameraUpdateListener = null,
            onFinished = onFinished
        )

    /**
     * Listener-style update: the listener receives the updates, and no separate onFinished
     * callback is passed.
     */
    override fun updateCamera(cameraPositionUpdate: CameraPositionUpdate, cameraUpdateListener: CameraUpdateListener) =
        cameraUpdater.update(
            cameraUpdate = cameraPositionUpdate,
            cameraUpdateListener = cameraUpdateListener,
            onFinished = null
        )

    /**
     * Each gesture toggle writes directly to the map's UiSettings. These settings affect only user
     * gestures, not camera moves made through updateCamera.
     */
    override fun setZoomGesturesEnabled(enabled: Boolean) {
        googleMap.uiSettings.isZoomGesturesEnabled = enabled
    }

    override fun setTiltGesturesEnabled(enabled: Boolean) {
        googleMap.uiSettings.isTiltGesturesEnabled = enabled
    }

    override fun setScrollGesturesEnabled(enabled: Boolean) {
        googleMap.uiSettings.isScrollGesturesEnabled = enabled
    }

    override fun setRotateGesturesEnabled(enabled: Boolean) {
        googleMap.uiSettings.isRotateGesturesEnabled = enabled
    }

    override fun updateMarker(marker: pl.norririo.mapEngine.marker.Marker, options: MarkerOptions<Bitmap>): Boolean {
        TODO("Not yet implemented")
    }

    override fun addOnMoveGestureListener(onMoveGestureListener: MoveGestureListener) {
        onGestureListeners.add(onMoveGestureListener)
    }

    override fun addOnRotateGestureListener(onRotateGestureListener: RotateGestureListener) {
        TODO("Not yet implemented")
    }

    /**
     * atIndex is not forwarded; the overlay receives only the tile.
     */
    override fun addTile(mapTile: MapTile, atIndex: Int) = tileOverlay.add(mapTile)

    override fun setTile(mapTile: MapTile) = tileOverlay.set(mapTile)

    override fun removeTile(mapTile: MapTile) {
        TODO("Not yet implemented")
    }

    /**
     * Runs addTile directly in the caller's context without suspending.
     */
    override suspend fun addTileSuspend(mapTile: MapTile, atIndex: Int) = addTile(mapTile, atIndex)

    override suspend fun removeTileSuspend(mapTile: MapTile) {
        TODO("Not yet implemented")
    }

    /**
     * Rebuilt from the map on every read. Google's float zoom, bearing and tilt are widened to
     * double, and paddings are always reported as empty.
     */
    override val cameraPosition: CameraPosition
        get() = googleMap.cameraPosition.run {
            CameraPosition(
                latitude = target.latitude,
                longitude = target.longitude,
                zoom = zoom.toDouble(),
                bearing = bearing.toDouble(),
                tilt = tilt.toDouble(),
                paddings = CameraPaddings.empty
            )
        }

    /**
     * Passes the four corners of Google's visible region to MapBounds.fromOrNull. When the camera
     * is tilted, these corners can form a trapezoid rather than a rectangle.
     */
    override val visibleBounds: MapBounds
        get() = googleMap.projection.visibleRegion.run {
            MapBounds.fromOrNull(
                farLeft.toLatLng(),
                farRight.toLatLng(),
                nearLeft.toLatLng(),
                nearRight.toLatLng()
            )!!
        }

    /**
     * Only switches on Google's built-in my-location layer; the colour, icon and bearing arguments
     * are not used. Google throws SecurityException if location permission has not been granted.
     */
    override fun showUserLocationMarker(markerColor: Int?, markerIcon: Int?, showBearing: Boolean) {
        googleMap.isMyLocationEnabled = true
    }
}

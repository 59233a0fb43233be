package library.admistad.pl.map_library.ControlledMapView

import android.content.Context
import android.util.AttributeSet
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import library.admistad.pl.map_library.Cloud.BaseCloudView
import library.admistad.pl.map_library.Cloud.PositionedCloud

/**
 * A Google [MapView] that runs actions once its map is ready, on camera moves and when the camera stops,
 * and keeps clouds pointing at their map positions.
 */
open class ControlledMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MapView(context, attrs) {

    private var googleMap: GoogleMap? = null
    private val pendingActions = mutableListOf<(GoogleMap) -> Unit>()
    private val cameraMoveActions = mutableListOf<(GoogleMap) -> Boolean>()
    private val cameraIdleActions = mutableListOf<(GoogleMap) -> Unit>()

    /** The cloud shown by [showCloud] and the position it points at. */
    internal var lastCloud: BaseCloudView<*>? = null
    internal var lastPosition: LatLng? = null

    /** The clouds shown by [showAnotherCloud], by view id. */
    internal val clouds = mutableMapOf<Int, PositionedCloud>()

    init {
        getMapAsync { map ->
            googleMap = map
            map.setOnCameraMoveListener { cameraMoveActions.removeAll { action -> action(map) } }
            map.setOnCameraIdleListener { cameraIdleActions.toList().forEach { action -> action(map) } }
            addOnMapCameraMoveAction(ControlledMapViewGetMapAsyncClosure1x2(this))
            pendingActions.toList().forEach { action -> action(map) }
            pendingActions.clear()
        }
    }

    /** Runs [action] with the map now, or as soon as the map is ready. */
    fun runOnMap(action: (GoogleMap) -> Unit) {
        googleMap?.let(action) ?: pendingActions.add(action)
    }

    /** Runs [action] on each camera move until it returns true. */
    fun addOnMapCameraMoveAction(action: (GoogleMap) -> Boolean) {
        cameraMoveActions.add(action)
    }

    /** Runs [action] each time the camera stops. */
    fun addOnMapCameraIdleAction(action: (GoogleMap) -> Unit) {
        cameraIdleActions.add(action)
    }

    /** Shows [cloudView] at [latLng] in place of the cloud shown before. */
    fun showCloud(latLng: LatLng, cloudView: BaseCloudView<*>) {
        lastCloud?.takeIf { it !== cloudView }?.remove()
        attach(cloudView)
        lastCloud = cloudView
        lastPosition = latLng
        runOnMap { map ->
            val point = map.projection.toScreenLocation(latLng)
            cloudView.showView(point.x, point.y)
        }
    }

    /** Shows [cloudView] at [latLng] beside the clouds shown already. */
    fun showAnotherCloud(latLng: LatLng, cloudView: BaseCloudView<*>) {
        attach(cloudView)
        runOnMap(ControlledMapViewShowAnotherCloudClosure(latLng, cloudView, this))
    }

    private fun attach(cloudView: BaseCloudView<*>) {
        if (cloudView.parent == null) addView(cloudView)
    }

    // The map's compass is shown only while the camera is tilted or turned away from north.
    internal fun checkCameraTiltAndBearing(tilt: Float, bearing: Float, map: GoogleMap) {
        map.uiSettings.isCompassEnabled = tilt != 0f || bearing != 0f
    }
}

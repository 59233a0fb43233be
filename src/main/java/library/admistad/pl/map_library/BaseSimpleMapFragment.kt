/*
 * Gives subclasses a map screen with a layer picker. onCreateView inflates a base layout and nests
 * the subclass layout inside it, finds the ControlledMapView, queues two camera moves over fixed
 * bounds, forwards the saved state and builds a LayerPicker from the subclass's offline directory
 * and tile factory. Subclasses supply the layout ids, the offline directory and the camera update
 * applied in onMapReady. mapView and layerPicker are lateinit and set only in onCreateView, so
 * getDialog, onSaveInstanceState and onLowMemory must not run before it.
 */
package library.admistad.pl.map_library

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import library.admistad.pl.map_library.CameraUpdate.CameraUpdateCreator
import library.admistad.pl.map_library.CameraUpdate.SafeCameraUpdate
import library.admistad.pl.map_library.CameraUpdate.safeUpdate
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import library.admistad.pl.map_library.LayerPicker.Dialog.DialogProvider
import library.admistad.pl.map_library.LayerPicker.LayerPicker
import library.admistad.pl.map_library.LayerPicker.Tile.DefaultTileFactory

abstract class BaseSimpleMapFragment : Fragment(), DialogProvider, OnMapReadyCallback {

    /**
     * Fixed point at zoom 20, wrapped with createFromSafe, which cameraUpdateCreator returns
     * whenever it cannot build bounds.
     */
    val defaultSafeCameraUpdate by lazy {
        val update = CameraUpdateFactory.newLatLngZoom(
            LatLng(50.02, 20.45), 20.0f
        )
        SafeCameraUpdate.createFromSafe(update)
    }

    /**
     * Lazy, so the default update is created on first use, not when the fragment is constructed.
     */
    val cameraUpdateCreator by lazy { CameraUpdateCreator(defaultSafeCameraUpdate) }

    abstract fun getDefaultCameraUpdate(): CameraUpdate

    open fun getSavePickedLayer(): Boolean {
        return true
    }

    open fun getMapButtonId(): Int {
        return R.id.map_layer_button
    }

    open fun getLocationButtonId(): Int {
        return R.id.location_button
    }

    open fun getMapId(): Int {
        return R.id.map_view
    }

    open fun getTileFactory(): DefaultTileFactory {
        // requireContext throws unless the fragment is attached, so this is only called once
        // onCreateView is running.
        return DefaultTileFactory(requireContext(), getOfflineMapDirectory());
    }

    lateinit var mapView: ControlledMapView

    private var baseView: ViewGroup? = null

    lateinit var layerPicker: LayerPicker
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.moveCamera(getDefaultCameraUpdate())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base layout is not attached because the fragment returns it, but the subclass layout
        // is attached into it, so the map id may sit in either layout.
        baseView = inflater.inflate(getBaseMapLayoutId(), container, false) as ViewGroup
        inflater.inflate(getLayoutId(), baseView, true)
        // The !! fails at once if neither layout holds a view with getMapId().
        mapView = baseView!!.findViewById<ControlledMapView>(getMapId())!!
        // Bounds from these four points span latitude 49.03 to 51.03 and longitude 20.12 to 21.89.
        val boundsBuilder = LatLngBounds.builder()
        boundsBuilder.include(LatLng(50.03, 20.43))
        boundsBuilder.include(LatLng(51.03, 21.43))
        boundsBuilder.include(LatLng(49.03, 21.89))
        boundsBuilder.include(LatLng(50.93, 20.12))

        mapView.runOnMap { it.moveCamera(cameraUpdateCreator.getCameraUpdate(0, boundsBuilder).cameraUpdate) }

        // The same bounds are queued again, this time with a 250 margin and passed through
        // safeUpdate with false.
        mapView.runOnMap { it.safeUpdate(cameraUpdateCreator.getCameraUpdate(250, boundsBuilder), false) }

        // MapView needs onCreate forwarded with the saved state before the map is requested.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
        layerPicker = LayerPicker(
            requireContext(),
            mapView,
            childFragmentManager,
            getOfflineMapDirectory(),
            getTileFactory(),
            getSavePickedLayer()
        )
        return baseView
    }

    abstract fun getBaseMapLayoutId(): Int

    /**
     * Built once on the first getDialog call, so customizeDialog only affects that first build.
     */
    private var layerDialog: MaterialDialog? = null;
    override fun getDialog(): MaterialDialog {
        if (layerDialog == null) {
            layerDialog = customizeDialog(layerPicker.getDialogBuildier()).build()
        }
        return layerDialog!!
    }

    open fun customizeDialog(dialogBuilder: MaterialDialog.Builder): MaterialDialog.Builder {
        return dialogBuilder;
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    protected abstract fun getLayoutId(): Int

    abstract fun getOfflineMapDirectory(): String?

    protected fun moveCameraToLocation(location: Location?, fast: Boolean, zoom: Int) {
        // A null location does nothing. For example, zoom 15 becomes 15.0f, and fast chooses an
        // instant jump over an animation.
        if (location != null) {
            mapView.runOnMap {
                val update = CameraUpdateFactory.newLatLngZoom(
                        LatLng(location.latitude, location.longitude),
                        zoom.toFloat()
                )
                if (fast)
                    it.moveCamera(update)
                else
                    it.animateCamera(update)
            }
        }
    }

    open fun onLocationDisabled() {
        Toast.makeText(
                context,
                pl.norririo.library.translationsLibrary.R.string.location_disabled,
                Toast.LENGTH_SHORT
        ).show()
    }
}

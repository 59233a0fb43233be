/*
 * Shows a map that guides the user to where one old photo was taken, with a compass, a distance
 * label and a button that opens the AR screen once the destination is reached. The photo is read
 * from the fragment arguments in onCreate and must be set before the shared view model is first
 * used, because the view model is built with it. In onViewStateRestored, location states are fed
 * into the view model, whose view state then drives the distance text and the button's visibility.
 * The map view's lifecycle follows the fragment callbacks, and the compass manager registered
 * there is released in onDestroyView.
 */
package pl.norririo.library.oldPhotoLibrary.map

import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import java.util.concurrent.atomic.AtomicReference

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import library.admistad.pl.map_library.BaseSimpleMapFragment
import library.admistad.pl.map_library.CameraUpdate.SafeCameraUpdate
import library.admistad.pl.map_library.CameraUpdate.safeUpdate
import library.admistad.pl.map_library.Poi.PoiCreator

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

import pl.norririo.library.androidUtilsLibrary.location.toGoogleLatLng
import pl.norririo.library.beacon_audio_manager_library.R
import pl.norririo.library.compassView.CompassView
import pl.norririo.library.compassView.provider.CompassManager
import pl.norririo.library.coroutineLocation.provider.observeLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.coroutinePermission.location.LocationPermission
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.oldPhotoLibrary.getOldPhoto
import pl.norririo.library.oldPhotoLibrary.ar.ArActivity
import pl.norririo.library.oldPhotoLibrary.model.MapOldPhoto
import pl.norririo.library.oldPhotoLibrary.model.OldPhoto
import pl.norririo.library.oldPhotoLibrary.model.toMapPhoto

class OldPhotoMapFragment : BaseSimpleMapFragment() {

    lateinit var oldPhoto: OldPhoto
    /**
     * Created lazily on first access and scoped to the activity, so it must not be touched before
     * onCreate has assigned oldPhoto.
     */
    private val oldPhotoViewModel: OldPhotoViewModel by sharedViewModel(parameters = { parametersOf(oldPhoto) })
    /**
     * Intervals are in milliseconds: an update about every 3 s, never faster than every 1 s. The
     * same request is used for location observation and for the compass manager.
     */
    private val request =
        LocationRequest.create().setFastestInterval(1000).setInterval(3000)
    private lateinit var compassManager: CompassManager

    override fun getBaseMapLayoutId(): Int = R.layout.base_map_layout

    override fun getDefaultCameraUpdate(): CameraUpdate = run {
        CameraUpdateFactory.newLatLng(LatLng(0.0, 0.0))
    }

    override fun getLayoutId(): Int = R.layout.fragment_old_photo_map

    override fun getOfflineMapDirectory(): String = Environment.getExternalStorageDirectory().path

    /**
     * Lazy so that mapView and requireContext() are only read once the view exists, on first use
     * in onViewStateRestored.
     */
    private val poiCreator: PoiCreator<MapOldPhoto> by lazy {
        PoiCreator(
            mapView = mapView,
            context = requireContext(),
            infoWindowAdapter = OldPhotoInfoWindowAdapter(requireContext()),
            100,
            iconGenerator = OldPhotoIconGenerator(requireContext()),
            onMarkerClickListener = OldPhotoMapFragmentPoiCreatorClosure2x1
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing photo make fragment creation fail immediately.
        oldPhoto = arguments?.getOldPhoto()
            ?: throw RuntimeException("Old photo must be added!")
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Suspends until the permission request returns; the my-location layer is enabled for
            // any result other than NONE.
            if (CoroutinePermissions.instance.requestLocation() != LocationPermission.NONE) {
                mapView.runOnMap { it.isMyLocationEnabled = true }
            }
        }

        // Tracks whether the camera was already fitted to the first received location
        val firstLocation = AtomicReference<Boolean?>(false)
        // Every state goes to the view model. A Success also goes to a main-thread block with the
        // flag while the flag is not true, so both false and null still pass.
        viewLifecycleOwner.lifecycleScope.observeLocation(request, CoroutinePermissions.instance) { locationState ->
            oldPhotoViewModel.setLocationState(locationState)
            if (locationState is LocationState.Success && firstLocation.get() != true) {
                withContext(
                    Dispatchers.Main,
                    OldPhotoMapFragmentOnViewStateRestoredClosure2x1(this@OldPhotoMapFragment, locationState, firstLocation)
                )
            }

        }

        // Registered here and unregistered in onDestroyView, so this pair follows the view's
        // lifetime.
        compassManager = CompassManager(requireContext(), viewLifecycleOwner.lifecycleScope, request, CoroutinePermissions.instance)
        compassManager.register()
        (view?.findViewById<View>(R.id.compass_view) as CompassView).observeLocationAngle(
            compassManager = compassManager,
            coroutineScope = viewLifecycleOwner.lifecycleScope,
            lat = oldPhoto.userPosition.latitude,
            longitude = oldPhoto.userPosition.longitude
        )

        // The map shows exactly one marker, for this photo.
        poiCreator.items = listOf(oldPhoto).map { it.toMapPhoto() }
        val showPhoto = view?.findViewById<View>(R.id.show_photo) as View
        // Each non-null view state rewrites the distance label, and the AR button is visible only
        // while the destination counts as reached.
        oldPhotoViewModel.viewStateData.observeSkipNull(viewLifecycleOwner) {
            (view?.findViewById<View>(R.id.distance_text) as TextView).text =
                it.distanceToPlace.toDistanceString()
            if (it.isDestinationReached){
                showPhoto.visibility = View.VISIBLE
            } else {
                showPhoto.visibility = View.GONE
            }
        }
        // Started only after the observer is attached, so the first emitted state is not missed.
        oldPhotoViewModel.start()
        showPhoto.setOnClickListener {
            ArActivity.startActivity(requireContext(), oldPhoto)
        }
    }

    internal fun animateCamera(userLocation: LatLng) {
        mapView.runOnMap {
            val bounds = LatLngBounds.Builder()
                .include(oldPhoto.userPosition.toGoogleLatLng())
                .include(userLocation)
                .build()
            // The bounds span the photo position and the user, and the padding of 150 is in
            // pixels, so both points stay clear of the map edges.
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 150)
            it.safeUpdate(SafeCameraUpdate.createFromSafe(cameraUpdate), false)
        }
    }

    /**
     * Negative input gives an empty string. 999 gives "999 m" and 1500 gives "1.5 km" (the decimal
     * separator follows the default locale). 9999 gives "10.0 km". 12345 gives "12 km" because
     * integer division truncates.
     */
    private fun Int.toDistanceString(): String {
        return this.toDouble().let {
            when {
                it < 0.0 -> ""
                it < 1000 -> "${it.roundToInt()} m"
                it < 10000 -> "${"%.1f".format(it / 1000)} km"
                else -> "${it.roundToInt() / 1000} km"
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The map view gets no lifecycle events by itself, so each callback here forwards the
        // matching one.
        mapView.onStart()
    }

    override fun onLowMemory() {
        // The map view is trimmed before the fragment's own low-memory handling.
        mapView.onLowMemory()
        super.onLowMemory()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {

        super.onPause()
        mapView.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map is destroyed with the view, not with the fragment, because a new view creates a
        // new map view.
        mapView.onDestroy()
        compassManager.unregister()
    }
}

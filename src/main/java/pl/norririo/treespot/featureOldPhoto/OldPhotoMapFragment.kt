/*
 * Shows a map screen for one old photo: a marker at the photo's user position, a compass pointing
 * toward that spot, a distance label, and a button that opens the AR view once the view model
 * reports the destination is reached. All setup runs in onViewStateRestored, which reads the
 * fragment arguments, builds and registers the compass manager, and wires observers. onDestroyView
 * unregisters that manager again. Map changes go through postOnMap, and the location button's look
 * follows the shared UserLocationViewModel state.
 */
package pl.norririo.treespot.featureOldPhoto

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.gms.location.LocationRequest

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.compassView.provider.CompassManager
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.oldPhotoLibrary.ar.ArActivity
import pl.norririo.library.oldPhotoLibrary.getOldPhoto
import pl.norririo.library.oldPhotoLibrary.model.OldPhoto
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.marker.AnchorType
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.mapEngine.marker.MarkerOptions
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.treespot.commonMap.mapbox.BaseMapboxMapFragment
import pl.norririo.treespot.commonMap.userLocation.UserLocationHandler
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.featureOldPhoto.databinding.FragmentOldPhotoMapBinding
import pl.norririo.treespot.guideCommon.multimedia.getMultimediaId

class OldPhotoMapFragment : BaseMapboxMapFragment() {

    override val defaultStyleUrl: String
        get() = AppConstants.mapVectorTileKey

    override val concreteMapView: MapboxView
        get() = viewBinding.mapView

    /**
     * Assigned from the arguments in onViewStateRestored, so reading it before that throws.
     */
    private lateinit var oldPhoto: OldPhoto
    /**
     * Kept so that a repeated setup can remove the earlier marker before adding a new one, leaving
     * only one photo marker on the map.
     */
    private var positionMarker: Marker? = null
    // Scoped to the feature's navigation graph, created through Koin
    private val oldPhotoViewModel: OldPhotoMapViewModel by createViewModelLazy(
        OldPhotoMapViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_old_photo).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )
    /**
     * Location updates for the compass arrive about every 3000 ms, and never faster than every
     * 1000 ms.
     */
    private val request =
            LocationRequest.create()
                    .setFastestInterval(1000L)
                    .setInterval(3000L)
    /**
     * Created and registered in onViewStateRestored. onDestroyView unregisters it, so it relies on
     * that setup having run first.
     */
    private lateinit var compassManager: CompassManager

    /**
     * Inflated lazily with the fragment's own layoutInflater, and onCreateView hands out its root.
     */
    private val viewBinding by lazyFragment { FragmentOldPhotoMapBinding.inflate(layoutInflater) }

    private val userLocationViewModel by sharedViewModel<UserLocationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return viewBinding.root
    }

    /**
     * Stops compass updates before the base class tears the view down.
     */
    override fun onDestroyView() {
        compassManager.unregister()
        super.onDestroyView()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val multimediaId = arguments?.getMultimediaId()
        // The screen cannot work without a photo, so a missing argument fails fast. A missing
        // multimedia id stays null and is passed to load unchanged.
        oldPhoto = arguments?.getOldPhoto() ?: throw RuntimeException("Old photo must be added!")
        compassManager = CompassManager(
                requireContext(),
                viewLifecycleOwner.lifecycleScope,
                request,
                CoroutinePermissions.instance
        )
        compassManager.register()
        // The compass angle is computed toward the photo's stored latitude and longitude.
        viewBinding.compassView.observeLocationAngle(
                compassManager,
                viewLifecycleOwner.lifecycleScope,
                oldPhoto.userPosition.latitude,
                oldPhoto.userPosition.longitude
        )

        // Deferred until the map engine is ready.
        mapView.postOnMap { engine ->
            positionMarker?.let { engine.removeMarker(it) }
            positionMarker = engine.addMarker(MarkerOptions(
                position = oldPhoto.userPosition,
                icon = BitmapFactory.decodeResource(requireContext().resources, R.drawable.photo_marker),
                anchorType = AnchorType.CENTERED
            ))
        }

        // Each state sets the distance label and shows the photo button only while
        // isDestinationReached is true.
        oldPhotoViewModel.viewStateData.observeSkipNull(viewLifecycleOwner) { state ->
            viewBinding.distanceText.text = state.distanceToPlace.toDistanceString()
            viewBinding.showPhoto.isVisible = state.isDestinationReached
        }
        // Requested after the observer is attached, so the first state it emits updates the views.
        oldPhotoViewModel.load(multimediaId)
        viewBinding.showPhoto.setOnClickListener {
            ArActivity.startActivity(requireContext(), oldPhoto)
        }
        setupUserLocation()
    }

    private fun centerCamera(point: LatLng) {
        mapView.postOnMap { engine ->
            engine.updateCamera(
                cameraPositionUpdate = CameraPositionUpdate.ToPoint(latLng = point, animate = true),
            )
        }
    }

    /**
     * A button click passes false to the view model. State is collected only while the view
     * lifecycle is at least started, which is the flowWithLifecycle default. The handler is bound
     * to the view lifecycle too.
     */
    private fun setupUserLocation() {
        viewBinding.locationButton.onClick { userLocationViewModel.onUserLocationButtonClicked(false) }
        viewLifecycleOwner.lifecycleScope.launch {
            userLocationViewModel.stateData.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { state ->
                viewBinding.locationButton.setState(state.buttonStateUser)
                viewBinding.locationButton.setRotation(state.rotation.toFloat())
            }
        }
        UserLocationHandler(
                mapView = mapView,
                context = requireContext(),
                userLocationViewModel = userLocationViewModel
        ).start(viewLifecycleOwner)
    }

    /**
     * Negative values give an empty label. Below 1000 the value is rounded metres, for example 742
     * gives "742 m". Below 10 000 it shows one decimal of kilometres, so 2360 gives "2.4 km", with
     * the decimal separator set by the default locale. Larger values use integer division, so 12
     * 345 gives "12 km".
     */
    private fun Int.toDistanceString(): String {
        val distance = toDouble()
        return when {
            distance < 0 -> ""
            distance < 1_000 -> "${distance.roundToInt()} m"
            distance < 10_000 -> "${"%.1f".format(distance / 1_000)} km"
            else -> "${distance.roundToInt() / 1_000} km"
        }
    }
}

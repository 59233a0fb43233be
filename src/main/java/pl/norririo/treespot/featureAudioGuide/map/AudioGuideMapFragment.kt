/*
 * Shows the audio guide's items as markers on a Mapbox map and keeps the camera, map tile and user
 * location in step with two view models. When the view state is restored, the fragment starts its
 * lifecycle-bound coroutines, loads the active trip and wires the layer and location buttons.
 * onNewAudioGuideResponse turns a view state into the progress bar and markers. renderEvent
 * answers the two event kinds it matches: it opens the tile dialog or sets a new tile on the map
 * view.
 */
package pl.norririo.treespot.featureAudioGuide.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.androidMapEngine.tile.selection.dialog.MapTileDialogFacade
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.audioManagerLibrary.service.AudioGuidePreferences
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.treespot.commonMap.mapbox.BaseMapboxMapFragment
import pl.norririo.treespot.commonMap.userLocation.UserLocationHandler
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.featureAudioGuide.R
import pl.norririo.treespot.featureAudioGuide.databinding.FragmentAudioGuideMapBinding
import pl.norririo.treespot.featureAudioGuide.map.mapUtils.AudioGuideMarkersWidget
import pl.norririo.treespot.featureAudioGuide.map.viewData.AudioGuideMapViewEvent
import pl.norririo.treespot.featureAudioGuide.map.viewData.AudioGuideMapViewState

/**
 * Map of the audio guide's places (heard ones marked) along the trip's trace; a place's cloud opens its detail.
 */
class AudioGuideMapFragment : BaseMapboxMapFragment() {

    /**
     * Inflated without a parent on first access; onCreateView returns its root, and
     * concreteMapView reads its mapView.
     */
    internal val viewBinding by lazyFragment { FragmentAudioGuideMapBinding.inflate(layoutInflater) }

    override val concreteMapView: MapboxView
        get() = viewBinding.mapView

    override val defaultStyleUrl: String
        get() = AppConstants.mapVectorTileKey

    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    internal val navigation: AppNavigation
        get() = appNavigationProvider.appNavigation

    /**
     * Built with a store producer made from this fragment and the feature_audio_guide id, plus a
     * KoinViewModelFactory; users of the same store get one instance.
     */
    internal val audioGuideViewModel: AudioGuideMapViewModel by createViewModelLazy(
        AudioGuideMapViewModel::class,
        AudioGuideMapFragmentSpecialInlinedNavGraphViewModelDefaultClosure(this, R.id.feature_audio_guide),
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the location state is shared
     * with other fragments of that activity.
     */
    private val userLocationViewModel: UserLocationViewModel by sharedViewModel()

    /**
     * Created on first use, inside the coroutine launched for a success state, so no marker widget
     * exists before one arrives.
     */
    private val poiMarkers by lazyFragment {
        AudioGuideMarkersWidget(mapView, requireContext(), viewLifecycleOwner, AudioGuideMapFragmentPoiMarkersClosure2x1(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        viewBinding.root

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The three coroutines run in the view lifecycle scope, so they end with the view and
        // start again for each new one.
        viewLifecycleOwner.lifecycleScope.launch(block = AudioGuideMapFragmentOnViewStateRestoredClosure1x1(this))
        viewLifecycleOwner.lifecycleScope.launch(block = AudioGuideMapFragmentOnViewStateRestoredClosure2x1(this))
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view lifecycle is at least STARTED and
            // restarts collection when it gets back there.
            audioGuideViewModel.eventsFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(AudioGuideMapFragmentOnViewStateRestoredClosure3x1(this@AudioGuideMapFragment))
        }
        // Uses the trip id held in the audio guide preferences at this moment, on every restore of
        // the view.
        audioGuideViewModel.load(AudioGuidePreferences.activeTripId)
        viewBinding.mapLayerButton.onClick { audioGuideViewModel.tileSelectionRequested() }
        // Does nothing when the view model holds no camera position, which leaves the first
        // framing to onNewAudioGuideResponse.
        moveCameraToLastPosition()
        addOnMoveCameraListener()
        setupUserLocation()
    }

    /**
     * The progress bar follows showLoading on every state, but markers and camera change only on
     * showSuccess. A first success with three items and no stored position centers on them; once a
     * position is stored, only the markers change.
     */
    internal fun onNewAudioGuideResponse(viewState: AudioGuideMapViewState) {
        viewBinding.mapProgress.setVisibilityBoolean(viewState.showLoading)
        if (viewState.showSuccess) {
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                poiMarkers.updateMarkers(viewState.audioMapItems)
                // An empty item list never moves the camera.
                if (audioGuideViewModel.lastCameraPosition == null && viewState.audioMapItems.isNotEmpty()) {
                    centerCamera(viewState.audioMapItems)
                }
            }
        }
    }

    internal suspend fun renderEvent(event: AudioGuideMapViewEvent) {
        when (event) {
            is AudioGuideMapViewEvent.ShowMapTileSelection -> showTileSelectionDialog(event)
            is AudioGuideMapViewEvent.TileChanged -> concreteMapView.setTile(event.mapTile)
        }
    }

    private fun centerCamera(audioItems: List<LatLngAlt>) {
        mapView.postOnMap(AudioGuideMapFragmentCenterCameraClosure(audioItems, this))
    }

    private fun moveCameraToLastPosition() {
        // Only the latitude, longitude and zoom of the stored position reach the camera update.
        val position = audioGuideViewModel.lastCameraPosition ?: return
        mapView.postOnMap(
            AudioGuideMapFragmentMoveCameraToLastPositionClosure(
                CameraPositionUpdate.ToPointZoom(LatLng.create(position.latitude, position.longitude), position.zoom)
            )
        )
    }

    private fun addOnMoveCameraListener() {
        // The idle listener gets both the engine and this fragment and is added on each restore.
        mapView.postOnMap { engine ->
            engine.addOnMapIdleListener(AudioGuideMapFragmentAddOnMoveCameraListenerClosure1x1(engine, this))
        }
    }

    private fun showTileSelectionDialog(event: AudioGuideMapViewEvent.ShowMapTileSelection) {
        // Waits until the fragment is at least CREATED and calls requireContext, so it must run
        // while the fragment is attached.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            MapTileDialogFacade().show(
                context = requireContext(),
                factory = event.factory,
                availableTiles = event.availableTiles,
                selectedTile = event.selectedTile,
                onSelectionChange = AudioGuideMapFragmentShowTileSelectionDialogClosure1x1(this@AudioGuideMapFragment)
            )
        }
    }

    private fun setupUserLocation() {
        // A tap only forwards to the shared view model; its stateData is collected below while the
        // view is at least STARTED.
        viewBinding.locationButton.onClick { userLocationViewModel.onUserLocationButtonClicked(false) }
        viewLifecycleOwner.lifecycleScope.launch {
            userLocationViewModel.stateData
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(AudioGuideMapFragmentSetupUserLocationClosure2x1(this@AudioGuideMapFragment))
        }
        UserLocationHandler(mapView, requireContext(), userLocationViewModel).start(viewLifecycleOwner)
    }
}

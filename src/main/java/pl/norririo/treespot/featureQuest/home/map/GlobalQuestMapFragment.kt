/*
 * Shows quests as markers on a Mapbox map and opens a quest's detail screen when its marker is
 * tapped. On view state restore it subscribes to the list view model, asks it to load all quests
 * and installs an inset listener. Each emitted state toggles the progress indicator; on success it
 * pushes the quest list into the marker widget. The camera is fitted to the quest positions only
 * on the first successful state after each view restore, which a flag reset there tracks.
 */
package pl.norririo.treespot.featureQuest.home.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.treespot.commonMap.mapbox.BaseMapboxMapFragment
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.databinding.FragmentQuestMapBinding
import pl.norririo.treespot.featureQuest.home.map.utils.QuestMarkersWidget
import pl.norririo.treespot.featureQuest.list.view.QuestListViewModel
import pl.norririo.treespot.featureQuest.list.viewData.QuestListViewState
import pl.norririo.treespot.questCommon.quest.Quest

class GlobalQuestMapFragment : BaseMapboxMapFragment() {

    private val viewBinding by lazyFragment { FragmentQuestMapBinding.inflate(layoutInflater) }

    override val concreteMapView: MapboxView
        get() = viewBinding.mapView

    override val defaultStyleUrl: String
        get() = AppConstants.mapVectorTileKey

    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    /**
     * Read through the provider on every access rather than cached.
     */
    private val navigation: AppNavigation
        get() = appNavigationProvider.appNavigation

    // Shared with the other screens of the quest map navigation graph
    private val viewModel: QuestListViewModel by createViewModelLazy(
        QuestListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_quest_map).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    /**
     * Created on first use inside showSuccess; a tapped marker's quest id is passed to the detail
     * navigation.
     */
    private val poiMarkers by lazyFragment {
        QuestMarkersWidget(mapView, requireContext(), viewLifecycleOwner) {
            navigation.openQuestDetail(it.id)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Reset before observing so that a state delivered as soon as observation starts still
        // centers the camera for this view.
        wasCentered = false
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        viewModel.loadAll()
        setupInsets()
    }

    private fun setupInsets() {
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.locationButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The top margin equals the top system inset plus dip(16), keeping the button
                // below the status bar; the insets are returned unchanged so other views still
                // receive them.
                topMargin = insets.systemWindowInsetTop + dip(16)
            }
            insets
        }
    }

    private fun renderView(viewState: QuestListViewState) {
        // Flags are checked in order, so loading wins over error and error over success; a state
        // with no flag set changes nothing.
        when {
            viewState.showLoading -> showLoading()
            viewState.showError -> showError()
            viewState.showSuccess -> showSuccess(viewState.quests)
        }
    }

    private fun showLoading() {
        viewBinding.mapProgress.showView()
    }

    private fun showError() {
        // Only the indicator is hidden, so markers from an earlier success stay on the map.
        viewBinding.mapProgress.hideView()
    }

    private var wasCentered: Boolean = false

    private fun showSuccess(quests: List<Quest>) {
        viewBinding.mapProgress.hideView()
        // launchWhenCreated holds the block until the view lifecycle is at least CREATED; later
        // successes, such as reloads, only refresh markers without moving the camera.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            poiMarkers.updateMarkers(quests)
            if (!wasCentered) {
                centerCamera(quests.map { it.position })
                // Set even when the list is empty, so an empty first result leaves the camera
                // where it is until the next view restore.
                wasCentered = true
            }
        }
    }

    private fun centerCamera(positionList: List<LatLngAlt>) {
        // An empty list is skipped, so no camera update is built from zero points.
        if (positionList.isNotEmpty()) {
            mapView.postOnMap {
                it.updateCamera(
                    CameraPositionUpdate.ToPointList(
                        points = positionList,
                        padding = requireContext().dip(40),
                        animate = false
                    )
                )
            }
        }
    }
}

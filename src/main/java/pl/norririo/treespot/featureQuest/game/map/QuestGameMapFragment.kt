/*
 * Shows the quest game on a Mapbox map and draws the quest's state onto it: markers for visited
 * and current games, an optional start marker, a circular play area and a hint button. The host
 * calls the public methods (rebind, rebindPois, onAreaChanged, addStartMarker, setHelpListener,
 * translateMapButtons) as the quest advances. View model events are collected while the view is
 * started and handled by renderEvent, which opens the tile picker or swaps the map tile. The
 * startMarker and circle fields keep the last drawn objects so each redraw removes the old one
 * first. dialogAction is set by the host and wired into hint dialogs as they attach.
 */
package pl.norririo.treespot.featureQuest.game.map

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch
import pl.norririo.androidMapEngine.tile.selection.dialog.MapTileDialogFacade
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.HelpType
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogManager
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogType
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestState
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.settings.AbstractQuestSettings
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.androidUtilsLibrary.location.toLatLng
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.units.distance.meters
import pl.norririo.library.viewUtilsLibrary.dipF
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.mapEngine.circle.Circle
import pl.norririo.mapEngine.circle.CircleOptions
import pl.norririo.mapEngine.marker.AnchorType
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.mapEngine.marker.MarkerOptions
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.treespot.commonMap.mapbox.BaseMapboxMapFragment
import pl.norririo.treespot.commonMap.userLocation.UserLocationHandler
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.featureQuest.databinding.FragmentQuestGameMapBinding

class QuestGameMapFragment : BaseMapboxMapFragment() {

    override val concreteMapView: MapboxView
        get() = viewBinding.mapView

    override val defaultStyleUrl: String
        get() = AppConstants.mapVectorTileKey

    /**
     * Inflated with the fragment's own layoutInflater. onCreateView returns its root, and
     * concreteMapView reads the map view from it.
     */
    internal val viewBinding by lazyFragment {
        FragmentQuestGameMapBinding.inflate(layoutInflater)
    }

    /**
     * LazyThreadSafetyMode.NONE does no locking, so first access must not race across threads.
     */
    private val userLocationViewModel: UserLocationViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        QuestGameMapFragmentSpecialInlinedSharedViewModelDefaultClosure2(
            this,
            null,
            QuestGameMapFragmentSpecialInlinedSharedViewModelDefaultClosure(this),
            null
        )
    )
    internal val viewModel: QuestGameMapViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        QuestGameMapFragmentSpecialInlinedSharedViewModelDefaultClosure4(
            this,
            null,
            QuestGameMapFragmentSpecialInlinedSharedViewModelDefaultClosure3(this),
            null
        )
    )
    /**
     * Supplies the area colours, start marker image, default zoom and the MOVE_TO_START dialog
     * content used below.
     */
    private val questSettings: AbstractQuestSettings by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        QuestGameMapFragmentSpecialInlinedInjectDefaultClosure(this, null, null)
    )

    /**
     * Tag under which the hint dialog is shown in childFragmentManager.
     */
    private val hintDialog = "hintDialog"

    /**
     * Called with the dialog's type when a hint dialog's left button is pressed. While null, those
     * presses do nothing.
     */
    var dialogAction: ((DialogType) -> Unit)? = null
    private var startMarker: Marker? = null
    private var circle: Circle? = null

    /**
     * Built with viewLifecycleOwner, which exists only while the view does, so first access must
     * come after onCreateView.
     */
    private val poiMarkers by lazyFragment { QuestGameMarkersWidget(mapView, requireContext(), viewLifecycleOwner) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs in the view's lifecycle scope, so collection stops when the view is destroyed.
        // flowWithLifecycle also pauses it while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(QuestGameMapFragmentOnViewCreatedClosure1x1(this@QuestGameMapFragment))
        }

        setupUserLocation()

        viewBinding.mapLayerButton.onClick {
            viewModel.tileSelectionRequested()
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        // onAttachFragment runs for every child that attaches, including dialogs the
        // FragmentManager restores. The listener is therefore set again each time. A dialog with
        // no type or no dialogType gets no listener.
        if (childFragment is DialogManager) {
            childFragment.type?.dialogType?.let { q ->
                childFragment.leftButtonListener = {
                    dialogAction?.invoke(q)
                }
            }
        }
    }

    /**
     * Handles the two view event kinds: a tile selection request opens the picker, and a tile
     * change is applied straight to the map view.
     */
    internal suspend fun renderEvent(
        event: QuestGameMapViewEvent
    ) {
        when (event) {
            is QuestGameMapViewEvent.ShowMapTileSelection -> {
                showTileSelectionDialog(event)
            }
            is QuestGameMapViewEvent.TileChanged -> {
                concreteMapView.setTile(event.mapTile)
            }
        }
    }

    private fun showTileSelectionDialog(event: QuestGameMapViewEvent.ShowMapTileSelection) {
        // launchWhenCreated holds the dialog back until the view lifecycle is at least CREATED.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            MapTileDialogFacade().show(
                context = requireContext(),
                factory = event.factory,
                availableTiles = event.availableTiles,
                selectedTile = event.selectedTile,
                onSelectionChange = QuestGameMapFragmentShowTileSelectionDialogClosure1x1(this@QuestGameMapFragment)
            )
        }
    }

    private fun setupUserLocation() {
        viewBinding.locationButton.onClick {
            userLocationViewModel.onUserLocationButtonClicked(false)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            userLocationViewModel
                .stateData
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(QuestGameMapFragmentSetupUserLocationClosure2x1(this@QuestGameMapFragment))
        }

        // Started with the view lifecycle owner, so its work is bound to this view rather than to
        // the fragment.
        val userLocationHandler = UserLocationHandler(
            mapView,
            requireContext(),
            userLocationViewModel
        )

        userLocationHandler.start(viewLifecycleOwner)
    }

    fun setHelpListener(
        helpType: HelpType
    ) {
        // Only MOVE_TO_START shows the hint button. Each such call registers a new click handler
        // that opens the MOVE_TO_START dialog. Every other help type hides the button.
        when (helpType) {
            HelpType.MOVE_TO_START -> {
                viewBinding.mapHintButton.showView()
                viewBinding.mapHintButton.onClick {
                    DialogManager.init(questSettings.MOVE_TO_START).show(childFragmentManager, hintDialog)
                }
            }
            HelpType.MOVE_TO_GAME -> {
                viewBinding.mapHintButton.hideView()
            }
            HelpType.SHOW_MARKER -> {
                viewBinding.mapHintButton.hideView()
            }
            HelpType.NONE -> {
                viewBinding.mapHintButton.hideView()
            }
            else -> {}
        }
    }

    fun translateMapButtons(
        translate: Int
    ) {
        // All three buttons get the same offset, so they stay aligned as a group.
        viewBinding.locationButton.translationY = dipF(translate)
        viewBinding.mapHintButton.translationY = dipF(translate)
        viewBinding.mapLayerButton.translationY = dipF(translate)
    }

    fun rebind(quest: Quest, questState: QuestState) {
        // WAITING_FOR_START jumps the camera to the quest's position without animation.
        // READY_TO_PLAY with help used animates to the activated game's position. Other states,
        // and null positions, leave the camera where it is.
        if (questState == QuestState.WAITING_FOR_START) {
            quest.position?.let { moveCamera(it) }
        } else if (questState is QuestState.READY_TO_PLAY && questState.helpUsed) {
            questState.gameActivated.position?.let { moveCamera(it, animate = true) }
        }
    }

    fun moveCamera(position: LatLng, animate: Boolean = false) {
        // Camera work is queued through postOnMap rather than run on the map directly.
        mapView.postOnMap(QuestGameMapFragmentMoveCameraClosure(position, this, animate))
    }

    fun rebindPois(
        visited: List<QuestGame>,
        currentGame: QuestGame,
        displayMarker: Boolean
    ) {
        // Visited games are flagged true and the current game false. For example, three visited
        // games with displayMarker true give four markers, and the camera animates to the current
        // game. With displayMarker false the current game is left off and the camera stays put.
        val list = mutableListOf<QuestGameMarker>()

        list.addAll(visited.map { QuestGameMarker(it, true) })

        if (displayMarker) {
            list.add(QuestGameMarker(currentGame, false))

            currentGame.position?.let { moveCamera(it, true) }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            poiMarkers.updateMarkers(list)
        }
    }

    /**
     * Showing requires both show and a non-null center. Otherwise any existing circle is removed
     * and the field cleared. That branch runs at once, while drawing is queued on the map.
     */
    fun onAreaChanged(show: Boolean, center: LatLng?, radius: Int) {
        if (show && center != null) {
            mapView.postOnMap {
                // Removing first keeps at most one area circle on the map.
                circle?.remove()

                val areaColor = ContextCompat.getColor(requireContext(), questSettings.mapAreaFillColor)
                val borderColor = ContextCompat.getColor(requireContext(), questSettings.mapAreaStrokeColor)

                // radius is taken as metres. For example, 150 gives a circle 150 m around center.
                val options = CircleOptions(
                    center = center.toLatLng(),
                    radius = radius.meters,
                    fillColor = areaColor
                )
                options.strokeColor = borderColor
                options.strokeWidth = 3.0

                circle = it.addCircle(options)
            }
        } else {
            circle?.remove()
            circle = null
        }
    }

    fun addStartMarker(latLng: LatLng) {
        // Does nothing when the settings turn the start marker off. Otherwise any previous start
        // marker is removed before the new one is added, so only one is shown.
        if (questSettings.displayStartMarker) {
            mapView.postOnMap {
                startMarker?.let { marker ->
                    it.removeMarker(marker)
                }

                val options = MarkerOptions(
                    latLng.toLatLng(),
                    BitmapFactory.decodeResource(
                        resources,
                        questSettings.startMarkerRes
                    ),
                    AnchorType.ANCHORED
                )

                startMarker = it.addMarker(options)
            }
        }
    }

    internal fun getDefaultMapZoom(): Double {
        // The settings' zoom value is widened to Double for the map engine.
        return questSettings.defaultZoom.toDouble()
    }
}

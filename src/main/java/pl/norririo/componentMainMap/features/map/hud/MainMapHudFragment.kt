/*
 * Draws the map's heads-up layer: the filter, route-finding, location and layers buttons, the
 * legend, the return-to-route button, the click-on-map hint and the tile selection dialog.
 * onViewStateRestored wires the clicks and starts coroutines on viewLifecycleOwner that collect
 * flows from several activity-shared view models. When the map route widget reports a loaded
 * route, a camera sequence is built and stored in the HUD model. It comes back through viewState,
 * and renderState then binds the return-to-route button to it. Padding flows from the parent
 * activity's holder resize the button column and move the return button.
 */
package pl.norririo.componentMainMap.features.map.hud

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.androidMapEngine.tile.selection.dialog.MapTileDialogFacade
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.MainMapPaddingsHolder
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingKey
import pl.norririo.componentMainMap.databinding.FragmentMainMapHudBinding
import pl.norririo.componentMainMap.features.map.MainMapActions
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.componentMainMap.features.map.MainMapEvent
import pl.norririo.componentMainMap.features.map.legend.view.viewHolder.LegendListRowViewHolderManager
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRouteWidgetEvent
import pl.norririo.componentMainMap.features.map.shared.animationSequenceForMapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.navigationViewLibrary.AndroidNavigationViewModel
import pl.norririo.library.viewUtilsLibrary.fadeIn
import pl.norririo.library.viewUtilsLibrary.fadeOut
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.scaleDown
import pl.norririo.library.viewUtilsLibrary.scaleUp
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView

class MainMapHudFragment : Fragment(R.layout.fragment_main_map_hud) {

    /**
     * Goes through paddingHolder on every access instead of keeping the value in a field.
     */
    private val paddings get() = paddingHolder.paddings

    private val paddingHolder by ParentActivityDelegate<MainMapPaddingsHolder>()
    /**
     * Slot whose padding is applied as the inner padding of mapHudButtons in setupPaddings.
     */
    private val buttonsPaddingKey = PaddingKey("mapHudButtons")
    /**
     * Slot whose bottom value becomes only the bottom margin of mainMapReturnToRouteButton.
     */
    private val returnToMapButtonPaddingKey = PaddingKey("returnToMap")

    /**
     * Bound from requireView, so it may be touched only once the view exists; every use here
     * starts from onViewStateRestored or later.
     */
    internal val binding by lazyFragment { FragmentMainMapHudBinding.bind(requireView()) }
    /**
     * Koin's sharedViewModel scopes these to the host activity, so sibling fragments share the
     * same instances and state.
     */
    internal val model by sharedViewModel<MainMapHudViewModel>()
    private val userLocationViewModel by sharedViewModel<UserLocationViewModel>()
    internal val mapModel by sharedViewModel<MainMapAndroidViewModel>()
    private val navigationViewModel by sharedViewModel<AndroidNavigationViewModel>()
    private val actions by ParentActivityDelegate<MainMapActions>()

    /**
     * Runs each time the view is created, after state restoration. That ties every collector to
     * the current viewLifecycleOwner rather than to the fragment's longer life.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setupPaddings()
        setupClicks()
        observeModel()
        observeMapModel()
        setupUserLocation()
        setupLegend()
        setupHudButtonsVisibility()
        prepareClickOnMapInfo()
        // flowWithLifecycle suspends collection until the view reaches STARTED, which comes after
        // this method returns. So setupLegend and setupHudButtonsVisibility always finish before
        // any collected value is rendered.
        viewLifecycleOwner.lifecycleScope.launch {
            navigationViewModel.isNavigatingFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { navigating ->
                // Hide the HUD buttons while navigation is active
                if (navigating) {
                    binding.mainMapFilter.fadeOut()
                    binding.mainMapFindingRoute.fadeOut()
                } else {
                    // When navigation ends, the buttons come back only if the model still wants
                    // them shown, so a hide from ButtonsVisibilityChanged is not undone.
                    if (model.areHudButtonsVisible) {
                        binding.mainMapFilter.fadeIn()
                        binding.mainMapFindingRoute.fadeIn()
                    }
                }
            }
        }
    }

    /**
     * Sets the starting visibility without animation, so a recreated view matches the model before
     * any fade runs.
     */
    private fun setupHudButtonsVisibility() {
        binding.mainMapFilter.setVisibilityBoolean(model.areHudButtonsVisible)
        binding.mainMapFindingRoute.setVisibilityBoolean(model.areHudButtonsVisible)

    }

    /**
     * The legend list must be initialized before renderLegend submits rows to it; the STARTED gate
     * on the collectors keeps that order.
     */
    private fun setupLegend() {
        binding.legendList.initialize(
            viewHolderManager = LegendListRowViewHolderManager(),
            layoutManager = LinearLayoutManager(requireContext())
        )
    }

    private fun prepareClickOnMapInfo() {
        // Tapping cancel ends selecting a point on the map; visibility of the hint itself is
        // driven by HUD events.
        binding.cancel.onClick {
            mapModel.clearSelectingFromMapState()
        }
    }

    private fun setupUserLocation() {
        // The location button centers on the user without turning on follow-user navigation.
        binding.mainMapLocation.onClick { userLocationViewModel.onUserLocationButtonClicked(enableFollowUserNavigation = false) }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each state is passed to a separate collector object that holds a reference to this
            // fragment.
            userLocationViewModel.stateData.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(MainMapHudFragmentSetupUserLocationClosure2x1(this@MainMapHudFragment))
        }
    }

    private fun observeMapModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // distinctUntilChanged drops consecutive equal events. For example, two
            // RouteOutsideOfMapBounds in a row run the scale-up animation only once.
            mapModel.mapRoute.viewEvent.distinctUntilChanged()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { resolveEvent(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Of this flow only MapIdle is used; its zoom is forwarded to the HUD model, and every
            // other event is ignored.
            mapModel.model.eventFlow.distinctUntilChanged()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { resolveEvent(it) }
        }
    }

    private fun resolveEvent(event: MainMapEvent) {
        when (event) {
            is MainMapEvent.MapIdle -> model.mapZoomChanged(event.cameraPosition.zoom)
            else -> Unit
        }
    }

    /**
     * The return button is shown and made clickable only while the route is outside the visible
     * bounds. It is hidden again when the route is back inside or the user starts moving the map.
     */
    private fun resolveEvent(mapRouteEvent: MapRouteWidgetEvent) {
        when (mapRouteEvent) {
            MapRouteWidgetEvent.RouteInsideMapBounds -> hideReturnToRouteButton()
            MapRouteWidgetEvent.RouteOutsideOfMapBounds -> {
                binding.mainMapReturnToRouteButton.scaleUp(150)
                binding.mainMapReturnToRouteButton.isClickable = true
            }
            is MapRouteWidgetEvent.MapRouteClosed -> onRouteClosed()
            is MapRouteWidgetEvent.MapRouteLoaded -> onRouteLoaded(mapRouteEvent.mapRoute)
            MapRouteWidgetEvent.MapMoveStarted -> hideReturnToRouteButton()
            else -> Unit
        }
    }

    /**
     * Clearing isClickable stops the button from taking taps while it is scaled down.
     */
    private fun hideReturnToRouteButton() {
        binding.mainMapReturnToRouteButton.scaleDown(150)
        binding.mainMapReturnToRouteButton.isClickable = false
    }

    private fun onRouteClosed() {
        model.removeDefaultCamera()
    }

    /**
     * The camera sequence is built from the route's points and stored in the HUD model. It reaches
     * the button only later, when renderState receives a state carrying it.
     */
    private fun onRouteLoaded(mapRoute: MapRoute) {
        val cameraUpdateSequence = requireContext().animationSequenceForMapRoute(
            mapRoute.points
        )
        model.newDefaultCamera(cameraUpdateSequence)
    }

    private fun observeModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            model.viewEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                resolveEvent(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            model.viewState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                renderState(it)
            }
        }
    }

    /**
     * The button is visible exactly when a default camera sequence exists, and its listener is
     * replaced on every state so it captures the current sequence. For example, after a route
     * loads, a tap runs updateCamera with that sequence; after the route closes, the sequence is
     * null and the listener is removed.
     */
    fun renderState(state: MainMapHudState) {
        val cameraUpdateSequence = state.defaultCameraUpdateSequence
        binding.mainMapReturnToRouteButton.setVisibilityBoolean(cameraUpdateSequence != null)
        if (cameraUpdateSequence != null) {
            binding.mainMapReturnToRouteButton.onClick {
                mapModel.model.updateCamera(cameraUpdateSequence, "Returning to route")
            }
        } else {
            binding.mainMapReturnToRouteButton.setOnClickListener(null)
        }
        renderLegend(state)
    }

    /**
     * showLegend sets the container's visibility, but a null legend hides it regardless. The
     * toggle's listener is rebound each render: when collapsed, the arrow is turned 180 degrees
     * and a tap extends the list; when expanded, the rotation is 0 and a tap collapses it.
     */
    private fun renderLegend(state: MainMapHudState) {
        binding.legend.setVisibilityBoolean(state.showLegend)

        if (state.legend != null) {

            binding.legendList.submitList(state.legend.listForRender())

            if (state.isLegendCollapsed) {
                binding.hideShowButton.rotation = 180F

                binding.hideShowButton.onClick {
                    model.extendLegend()
                }

                binding.legendList.hideView()
            } else {
                binding.hideShowButton.rotation = 0F
                binding.hideShowButton.onClick {
                    model.collapseLegend()
                }
                binding.legendList.showView()
            }
        } else {
            binding.legend.hideView()
        }
    }

    /**
     * Handles one-shot events from the HUD model; the other two overloads are chosen by the
     * event's parameter type.
     */
    fun resolveEvent(event: MainMapHudEvents) {
        when (event) {
            is MainMapHudEvents.ButtonsVisibilityChanged -> {
                if (event.isVisible) {
                    binding.mainMapFilter.fadeIn()
                    binding.mainMapFindingRoute.fadeIn()
                } else {
                    binding.mainMapFilter.fadeOut()
                    binding.mainMapFindingRoute.fadeOut()
                }
            }
            is MainMapHudEvents.ShowMapTileSelection -> {
                showTileSelectionDialog(event)
            }
            is MainMapHudEvents.CloseSelectingInfo -> hideSelectingInfo()
            is MainMapHudEvents.ChangeClickOnMapInfoVisibility -> changeClickOnMapInfoVisibility(event.isSelecting)
        }
    }

    private fun showTileSelectionDialog(viewEvent: MainMapHudEvents.ShowMapTileSelection) {
        // Shows the dialog only once the view lifecycle is at least CREATED, and builds a new
        // facade for each event. Selection changes go to a callback object that holds this
        // fragment.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            MapTileDialogFacade().show(
                context = requireContext(),
                factory = viewEvent.factory,
                availableTiles = viewEvent.availableTiles,
                selectedTile = viewEvent.selectedTile,
                onSelectionChange = MainMapHudFragmentShowTileSelectionDialogClosure1x1(this@MainMapHudFragment),
            )
        }
    }

    /**
     * Filtering and route finding are handed to the activity. The layers button only notifies the
     * model; the dialog opens when a ShowMapTileSelection event arrives.
     */
    private fun setupClicks() {
        binding.mainMapFilter.onClick { actions.openFiltering() }
        binding.mainMapFindingRoute.onClick {
            actions.toggleFindingRoute()
        }
        binding.mainMapLayers.onClick {
            model.tileSelectionRequested()
        }
    }

    private fun changeClickOnMapInfoVisibility(isSelecting: Boolean) {
        // Driven by the selecting flag, while CloseSelectingInfo goes through hideView instead.
        binding.clickOnMapInfo.visibility = if (isSelecting) View.VISIBLE else View.GONE
    }

    private fun hideSelectingInfo() {
        binding.clickOnMapInfo.hideView()
    }


    /**
     * Button padding takes all four sides from its slot. The return button takes only the bottom
     * value, and updateMargins leaves its other margins unchanged.
     */
    private fun setupPaddings() {
        viewLifecycleOwner.lifecycleScope.launch {
            paddings.observeFor(buttonsPaddingKey)
                .flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                    binding.mapHudButtons.setPadding(
                        it.left,
                        it.top,
                        it.right,
                        it.bottom
                    )
                }
        }


        viewLifecycleOwner.lifecycleScope.launch {
            paddings.observeFor(returnToMapButtonPaddingKey)
                .flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                    binding.mainMapReturnToRouteButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        updateMargins(bottom = it.bottom)
                    }
                }
        }
    }
}

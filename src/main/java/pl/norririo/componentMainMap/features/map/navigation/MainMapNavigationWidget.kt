/*
 * Drives the navigation overlay of the main map. start subscribes lifecycle-bound collectors to
 * the widget model's events and to the navigation view model's navigating flag, map state, Android
 * state and view events. Each flow goes to its own collector object, built with whatever it needs:
 * this widget, the drawer, the engine or the controller. One NavigationMapController per start
 * call is shared between the map-center button and the view-event collector. The internal members
 * show or hide the center and sound buttons, swap the sound icon and post camera moves to the map.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.Widget
import pl.norririo.componentMainMap.databinding.FragmentMainMapBinding
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.map.navigation.viewData.MainMapNavigationEvent
import pl.norririo.componentMainMap.features.map.navigation.viewData.MainMapNavigationViewResult
import pl.norririo.componentMainMap.features.map.navigation.viewData.MainMapNavigationViewState
import pl.norririo.library.androidUtilsLibrary.isLandscape
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.navigationViewLibrary.AndroidNavigationViewModel
import pl.norririo.library.navigationViewLibrary.AndroidNavigationViewState
import pl.norririo.library.navigationViewLibrary.R
import pl.norririo.library.navigationViewLibrary.map.MapDrawer
import pl.norririo.library.navigationViewLibrary.map.UserPolylineCreator
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapboxEngine.MapboxView

/**
 * The model goes to the Widget base as widgetModel and is also kept privately for its viewEvent
 * flow. The internal properties are reachable from the same module.
 */
class MainMapNavigationWidget(
    internal val binding: FragmentMainMapBinding,
    private val mapView: AndroidMapView,
    internal val mapboxView: MapboxView,
    internal val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val model: MainMapNavigationWidgetViewModel,
    internal val userLocationViewModel: UserLocationViewModel,
    private val permissions: SuspendPermissions,
    internal val navigationViewModel: AndroidNavigationViewModel
) : Widget<MainMapNavigationViewState, MainMapNavigationViewResult, MainMapNavigationEvent>(
    widgetModel = model
) {

    /**
     * lifecycleScope is cancelled when the owner is destroyed, so every coroutine launched in
     * start ends with it.
     */
    internal val scope = lifecycleOwner.lifecycleScope

    override suspend fun MainMapNavigationViewState.renderState() {

    }

    /**
     * Each call launches another set of collectors, creates another controller and sets the sound
     * click handler again.
     */
    fun start(
        mapDrawer: MapDrawer,
        showExitDialog: () -> Unit,
        openPlaceDetail: (MapPoi.Id) -> Unit,
        closeNavigation: () -> Unit
    ) {
        scope.launch {
            // flowWithLifecycle uses STARTED by default, so this and the other collections stop
            // when the owner drops below STARTED and restart when it starts again.
            model.viewEvent
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .collect(MainMapNavigationWidgetStartClosure1x1(this@MainMapNavigationWidget))
        }

        scope.launch {
            navigationViewModel.isNavigatingFlow
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .collect(MainMapNavigationWidgetStartClosure2x1(this@MainMapNavigationWidget))
        }

        val controller = NavigationMapController(
            context,
            lifecycleOwner.lifecycle,
            mapboxView,
            mapView,
            userLocationViewModel,
            permissions,
            navigationViewModel
        )
        // The same controller instance is handed to the view-event collector below, so button
        // handling and event handling share one controller.
        controller.prepareMapButton(binding.navigationStateItemMapCenter, binding.navigationStateLocationText)

        // launchWhenCreated holds the block until the owner is at least CREATED. waitForEngine
        // then suspends until the engine exists, so the wrapped state flow is only collected once
        // the drawer's engine is ready.
        scope.launchWhenCreated {
            val engine = mapboxView.waitForEngine()
            MainMapNavigationWidgetStartInvokeSuspendInlinedMapNotNullClosure3x1(navigationViewModel.stateFlow)
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .collect(MainMapNavigationWidgetStartClosure3x2(mapDrawer, engine))
        }

        scope.launch {
            navigationViewModel.androidStateFlow
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .collect(MainMapNavigationWidgetStartClosure4x1(this@MainMapNavigationWidget))
        }

        scope.launch {
            navigationViewModel.androidViewEvent
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .collect(
                    MainMapNavigationWidgetStartClosure5x1(
                        this@MainMapNavigationWidget,
                        controller,
                        showExitDialog,
                        closeNavigation,
                        openPlaceDetail
                    )
                )
        }

        // Built once from outOfRouteDistance as read at this moment and reused for every state
        // collected below.
        val creator = UserPolylineCreator(navigationViewModel.outOfRouteDistance)
        scope.launch {
            navigationViewModel.stateFlow
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .collect(MainMapNavigationWidgetStartClosure6x1(mapDrawer, creator))
        }
        // The click handler needs no coroutine, so it is registered directly after the collectors
        // are launched.
        handleSoundButton()
    }

    internal fun initNavigationCamera(
        mapController: NavigationMapController,
        isFollowNavigationCameraEnabled: Boolean
    ) {
        // The closure is posted to the map instead of running inline, and it carries the
        // controller, the follow flag and this widget.
        mapView.postOnMap(
            mapRunnable = MainMapNavigationWidgetInitNavigationCameraClosure(
                mapController,
                isFollowNavigationCameraEnabled,
                this
            )
        )
    }

    /**
     * The icon depends only on isVoiceEnabled: true shows ic_sound_on and false shows
     * ic_sound_off, both from the navigation view library's resources.
     */
    internal fun renderSoundState(state: AndroidNavigationViewState) {
        if (state.isVoiceEnabled) {
            binding.navigationStateItemSound.setImageResource(R.drawable.ic_sound_on)
        } else {
            binding.navigationStateItemSound.setImageResource(R.drawable.ic_sound_off)
        }
    }

    private fun handleSoundButton() {
        binding.navigationStateItemSound.onClick {
            // Reads androidStateFlow.value at click time, so each click inverts the latest voice
            // state. The icon changes only when renderSoundState receives the new state.
            if (navigationViewModel.androidStateFlow.value.isVoiceEnabled) {
                navigationViewModel.disableVoice()
            } else {
                navigationViewModel.enableVoice()
            }
        }
    }

    internal fun resetNavigationCamera() {
        // Keeps the camera's current latitude and longitude and zooms there to level 18.0. For
        // example, a camera at 52.2, 21.0 stays on that point at zoom 18.0.
        mapView.postOnMap {
            val position =
                LatLngAlt.create(it.cameraPosition.latitude, it.cameraPosition.longitude)
            it.updateCamera(
                CameraPositionUpdate.ToPointZoom(
                    position,
                    18.0,
                    true
                ), onFinished = MainMapNavigationWidgetResetNavigationCameraClosure1x1(this@MainMapNavigationWidget)
            )
        }
    }

    internal fun renderNavigationState(isNavigating: Boolean) {
        if (isNavigating) {
            binding.navigationStateItemMapCenter.showView()
            binding.navigationStateItemSound.showView()
            with(binding.navigationStateItemMapCenter) {
                // The cast throws ClassCastException if the button's parent does not give it
                // MarginLayoutParams.
                val params = layoutParams as ViewGroup.MarginLayoutParams
                // The top margin is context.dip(80) in landscape and context.dip(200) in portrait.
                if (this@MainMapNavigationWidget.context.isLandscape) {
                    params.topMargin = this@MainMapNavigationWidget.context.dip(80)
                } else {
                    params.topMargin = this@MainMapNavigationWidget.context.dip(200)
                }
                // Assigning layoutParams back makes the view request a layout with the changed
                // margin. Mutating params alone would not trigger that.
                layoutParams = params
            }
        } else {
            // When not navigating, both buttons are hidden. The margin set earlier stays on the
            // view until the next true call overwrites it.
            binding.navigationStateItemMapCenter.hideView()
            binding.navigationStateItemSound.hideView()
        }
    }
}

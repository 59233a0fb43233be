/*
 * Collects navigation events from a flow and turns each one into an effect on the navigation
 * widget: camera moves, on-screen state labels, dialogs or a place detail screen. Camera work that
 * needs the map engine goes through widget.mapboxView.postOnMap as callback or action objects.
 * Zoom resets and button state go directly to the NavigationMapController and the widget's
 * user-location view model. Exit, close and place-detail handling are delegated to lambdas
 * supplied by the owner. The class keeps no state beyond its constructor references.
 */
package pl.norririo.componentMainMap.features.map.navigation

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.navigationViewLibrary.AndroidNavigationEvent
import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.treespotTranslationsLibrary.R as TreespotTranslationsR
import pl.norririo.library.viewUtilsLibrary.fadeOut
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.guideCommon.item.ItemId

internal class MainMapNavigationWidgetStartClosure5x1(
    private val widget: MainMapNavigationWidget,
    private val mapController: NavigationMapController,
    private val showExitDialog: () -> Unit,
    private val closeNavigation: () -> Unit,
    private val openPlaceDetail: (MapPoi.Id) -> Unit,

    ) : FlowCollector<AndroidNavigationEvent> {

    override suspend fun emit(event: AndroidNavigationEvent) {

        // Several event types fall into empty branches further down and change nothing here.
        when (event) {
            is AndroidNavigationEvent.ShowFullRoute -> {
                // Posting ShowFullRouteCallback defers the work; that callback flattens the camera
                // and then fits the event's route trace.
                widget.mapboxView.postOnMap(ShowFullRouteCallback(mapController, widget, event))
            }

            is AndroidNavigationEvent.ResetNavigationCamera -> {
                // This is the same reset as the init-camera closure, but the button state comes
                // directly from the event instead of from a follow flag.
                mapController.resetNavigatingZoom()
                widget.userLocationViewModel.setButtonState(event.userLocationButtonState)
            }

            is AndroidNavigationEvent.InitNavigationCamera -> {
                // Passes the controller and the event's follow-camera flag on to the widget.
                widget.initNavigationCamera(mapController, event.isFollowNavigationCameraEnabled)
            }

            is AndroidNavigationEvent.MoveToAttraction -> {
                // Only the attraction's position is passed on, wrapped in an action object posted
                // through postOnMap.
                widget.mapboxView.postOnMap(
                    MoveToAttractionAction(
                        mapController,
                        widget,
                        event.attractionOnRoute.position
                    )
                )
            }

            is AndroidNavigationEvent.MoveToPosition -> {
                widget.mapboxView.postOnMap(
                    MoveToPositionAction(
                        mapController,
                        widget,
                        event.position
                    )
                )
            }

            is AndroidNavigationEvent.ShowCameraInfoText -> {
                // Read once per event from the flow's current value. The FOLLOW_LOCATION and
                // FOLLOW_NAVIGATION branches update the label only while navigating; otherwise
                // they leave it as it was.
                val isNavigating = widget.navigationViewModel.isNavigatingFlow.value
                when (event.userLocationButtonState) {
                    UserLocationButtonState.FOLLOW_ROTATION -> {
                        // Rotation-follow hides the label whether or not navigation is running.
                        widget.binding.navigationStateLocationText.hideView()
                    }

                    UserLocationButtonState.FOLLOW_LOCATION -> {
                        if (isNavigating) {
                            widget.binding.navigationStateLocationText.showView()
                            val viewTranslation = widget.context.getText(R.string.view)
                            val perspective =
                                widget.context.getText(TreespotTranslationsR.string.from_above)
                            // The text has the form "<view>: <perspective>", with the from-above
                            // string for location-following.
                            widget.binding.navigationStateLocationText.text =
                                "$viewTranslation: $perspective"
                        }
                    }

                    UserLocationButtonState.FOLLOW_NAVIGATION -> {
                        if (isNavigating) {
                            widget.binding.navigationStateLocationText.showView()
                            val viewTranslation = widget.context.getText(R.string.view)
                            val perspective =
                                widget.context.getText(TreespotTranslationsR.string.from_behind)
                            widget.binding.navigationStateLocationText.text =
                                "$viewTranslation: $perspective"
                        }
                    }

                    UserLocationButtonState.IDLE -> {
                        // IDLE hides the label; any other button state reaches the empty else
                        // branch and leaves the label untouched.
                        widget.binding.navigationStateLocationText.hideView()
                    }

                    else -> {}
                }
            }

            AndroidNavigationEvent.HideCameraInfoText -> {
                // Unlike the IDLE and FOLLOW_ROTATION cases, this branch uses fadeOut instead of
                // hideView.
                widget.binding.navigationStateLocationText.fadeOut()
            }

            is AndroidNavigationEvent.ShowSoundInfoText -> {
                // The sound label is shown on every such event, then set to "<sounds>: <enabled>"
                // or "<sounds>: <disabled>" according to soundEnabled.
                widget.binding.navigationStateSoundText.showView()
                val notificationsTranslation = widget.context.getString(R.string.sounds)
                if (event.soundEnabled) {
                    val enabledTranslation = widget.context.getString(R.string.enabled)
                    widget.binding.navigationStateSoundText.text =
                        "$notificationsTranslation: $enabledTranslation"
                } else {
                    val disabledTranslation = widget.context.getString(R.string.disabled)
                    widget.binding.navigationStateSoundText.text =
                        "$notificationsTranslation: $disabledTranslation"
                }
            }

            AndroidNavigationEvent.HideSoundInfoText -> {
                widget.binding.navigationStateSoundText.fadeOut()
            }

            AndroidNavigationEvent.ShowExitDialog -> {
                // Exit and close are handed straight to the owner's lambdas; no view is changed
                // here.
                showExitDialog()
            }

            AndroidNavigationEvent.CloseNavigation -> closeNavigation()
            // These events are accepted but have no effect in this collector.
            AndroidNavigationEvent.HidePlacePopup,
            AndroidNavigationEvent.ShowResetCameraButton,
            AndroidNavigationEvent.HideResetCameraButton,
            is AndroidNavigationEvent.NewUserLocation,
            AndroidNavigationEvent.ShowNotificationPermissionRequiredInfo,
            -> {
            }

            is AndroidNavigationEvent.OpenAttractionDetail -> {
                // An identifier that parses as an Int becomes a TreespotItem id of type PLACE. For
                // example, "42" gives TreespotItem(ItemId(42), PLACE). A non-numeric identifier,
                // or a number outside the Int range, makes toIntOrNull return null, so the code
                // falls back to a UUID id that carries the raw string.
                val placeDetailId = event.attractionOnRoute.attraction.identifier
                    .toIntOrNull()
                    ?.let { integer ->
                        MapPoi.Id.TreespotItem(
                            itemId = ItemId(integer),
                            type = ItemType.PLACE
                        )
                    
                } ?: MapPoi.Id.UUID(event.attractionOnRoute.attraction.identifier)
                openPlaceDetail(placeDetailId)
            }

            // Accepted with no action here.
            AndroidNavigationEvent.ReleaseTextToSpeech -> {

            }
        }
    }
}

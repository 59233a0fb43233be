/*
 * Defines the closed set of one-off commands the Android navigation screen reacts to. Commands
 * with no data are objects, and the others are classes carrying what the command needs, such as a
 * camera button state, a position, an attraction or a route trace. Elsewhere in this package these
 * events are emitted through the view model's mutableAndroidViewEvent.
 */
package pl.norririo.library.navigationViewLibrary

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute

/**
 * Being sealed, a when over these events can be exhaustive, so adding a subtype makes every such
 * when handle it.
 */
sealed class AndroidNavigationEvent {

    object HideCameraInfoText : AndroidNavigationEvent()

    class ShowCameraInfoText(val userLocationButtonState: UserLocationButtonState) : AndroidNavigationEvent()

    object HideSoundInfoText : AndroidNavigationEvent()

    class ShowSoundInfoText(val soundEnabled: Boolean) : AndroidNavigationEvent()

    object HideResetCameraButton : AndroidNavigationEvent()

    object ShowResetCameraButton : AndroidNavigationEvent()

    class MoveToAttraction(val attractionOnRoute: AttractionOnRoute) : AndroidNavigationEvent()

    class MoveToPosition(val position: LatLngAlt) : AndroidNavigationEvent()

    object HidePlacePopup : AndroidNavigationEvent()

    /**
     * The position is nullable, so a handler must cope with an event that carries no location.
     */
    class NewUserLocation(val position: LatLngAlt?) : AndroidNavigationEvent()

    class ShowFullRoute(val trace: List<LatLng>) : AndroidNavigationEvent()

    class OpenAttractionDetail(val attractionOnRoute: AttractionOnRoute): AndroidNavigationEvent()

    class InitNavigationCamera(val isFollowNavigationCameraEnabled : Boolean): AndroidNavigationEvent()

    class ResetNavigationCamera(val userLocationButtonState: UserLocationButtonState) : AndroidNavigationEvent()

    object ShowNotificationPermissionRequiredInfo: AndroidNavigationEvent()

    object ReleaseTextToSpeech : AndroidNavigationEvent()

    object CloseNavigation : AndroidNavigationEvent()

    object ShowExitDialog : AndroidNavigationEvent()
}

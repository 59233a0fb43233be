/*
 * Lists the one-off events the view model can send to the view. Objects carry no data. The classes
 * carry a position or, for ShowRoute, the full track for the camera to fit.
 */
package pl.norririo.library.navigationViewLibrary.navigationDirection

import pl.norririo.library.latLngAlt.LatLng

sealed class NavigationDirectionViewEvent {
    object CannotStartListIsEmpty : NavigationDirectionViewEvent()
    object CannotMoveCamera : NavigationDirectionViewEvent()
    class MoveCamera(val position: LatLng) : NavigationDirectionViewEvent()
    class AttractStartMarkerToRoute(val position: LatLng) : NavigationDirectionViewEvent()
    class AttractEndMarkerToRoute(val position: LatLng) : NavigationDirectionViewEvent()

    class ShowRoute(val track: List<LatLng>) : NavigationDirectionViewEvent()
}

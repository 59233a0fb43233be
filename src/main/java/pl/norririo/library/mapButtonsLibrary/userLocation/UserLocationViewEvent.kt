/*
 * Defines the closed set of events sent to the user-location view. Class cases carry a position, a
 * bearing or both, while object cases carry no data, so a when over them can be exhaustive.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import pl.norririo.library.latLngAlt.LatLngAlt

sealed class UserLocationViewEvent {
    class MoveToPoint(val position: LatLngAlt): UserLocationViewEvent()
    class ShowUserPosition(val position: LatLngAlt): UserLocationViewEvent()
    class SetNewNavigationBearing(val position: LatLngAlt, val bearing: Double): UserLocationViewEvent()
    object NoLocationFound: UserLocationViewEvent()
    object NoPermission: UserLocationViewEvent()
    object LocationDisabled: UserLocationViewEvent()
    class SetNewBearing(val bearing: Double): UserLocationViewEvent()
    object ResetCamera: UserLocationViewEvent()
}

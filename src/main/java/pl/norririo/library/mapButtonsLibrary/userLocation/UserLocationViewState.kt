/*
 * Immutable view state that defaults to an idle button, zero rotation and a hidden compass.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

data class UserLocationViewState(
    val buttonStateUser: UserLocationButtonState = UserLocationButtonState.IDLE,
    val rotation: Int = 0,
    val showCompassButton: Boolean = false,
)

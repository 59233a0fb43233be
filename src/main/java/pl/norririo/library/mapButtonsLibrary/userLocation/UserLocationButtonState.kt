/*
 * Names the four looks that UserLocationButton.setState can switch between.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

enum class UserLocationButtonState { IDLE , FOLLOW_LOCATION, FOLLOW_ROTATION, FOLLOW_NAVIGATION }

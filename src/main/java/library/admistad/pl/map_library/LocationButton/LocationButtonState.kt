/*
 * Modes a LocationButton cycles through, with IDLE as the starting mode.
 */
package library.admistad.pl.map_library.LocationButton

enum class LocationButtonState {
    IDLE,
    FOLLOW_LOCATION,
    COMPASS
}

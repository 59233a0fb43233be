package library.admistad.pl.map_library.LocationButton

/**
 * One step of the button's state cycle: a click in [state] moves to [nextState].
 */
data class LocationButtonSequence(private val transition: Pair<LocationButtonState, LocationButtonState>) {
    val state: LocationButtonState get() = transition.first
    val nextState: LocationButtonState get() = transition.second
}

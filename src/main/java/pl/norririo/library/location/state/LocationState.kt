/*
 * Closed set of location lookup outcomes: only Success carries a Location, while the other three
 * are stateless singletons.
 */
package pl.norririo.library.location.state

import pl.norririo.library.location.model.Location

sealed class LocationState {
    data class Success(val location: Location): LocationState()
    object Disabled: LocationState()
    object NoLocation: LocationState()
    object NoPermission: LocationState()
}

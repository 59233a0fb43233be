/*
 * Two request precision levels, each of which can check whether a given location permission is
 * enough for it.
 */
package pl.norririo.library.location.request

import pl.norririo.library.coroutinePermission.location.LocationPermission

enum class LocationRequestType {
    COARSE,
    FINE;

    fun hasPermission(permission: LocationPermission): Boolean {
        return when (permission) {
            LocationPermission.FINE -> true
            // A COARSE permission covers only a COARSE request, while FINE covers both levels.
            LocationPermission.COARSE -> this == COARSE
            LocationPermission.NONE -> false
        }
    }
}

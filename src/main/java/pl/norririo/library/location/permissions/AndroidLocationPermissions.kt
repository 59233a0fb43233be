/*
 * Requests the location permission through SuspendPermissions. The request's type then decides
 * whether the answer is enough for it, and that verdict is returned.
 */
package pl.norririo.library.location.permissions

import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.location.request.LocationRequest

/**
 * Asks for the location permission that the [request] needs.
 */
internal class AndroidLocationPermissions(
    private val request: LocationRequest,
    private val permissions: SuspendPermissions,
) {

    suspend fun requestPermission(): Boolean = request.type.hasPermission(permissions.requestLocation())
}

package pl.norririo.library.coroutinePermission.staticPermission

import kotlinx.coroutines.flow.Flow
import pl.norririo.library.coroutinePermission.location.LocationPermission

/**
 * Runtime permissions asked from any place of the app (no Activity needed), suspending until the user answers.
 */
interface SuspendPermissions {

    /** Asks for the location permission when it is not granted yet and returns what is granted afterwards. */
    suspend fun requestLocation(): LocationPermission

    /** Whether any location permission is granted, without asking. */
    suspend fun hasPermissionLocation(): Boolean

    /** The current "location permission granted" state, followed by each change. */
    fun observeLocation(): Flow<Boolean>

    /** Asks for the notification permission (Android 13+) and returns whether notifications may be posted. */
    suspend fun requestNotifications(): Boolean
}

package pl.norririo.library.location_provider_library.permission

import io.reactivex.Observable

/**
 * Asks for permissions on behalf of a screen.
 */
interface PermissionManager {

    /** Asks for the location permission; emits whether it is granted. */
    val locationPermission: Observable<Boolean>

    /** The granted permissions. */
    val rxPermissions: GrantedPermissions
}

/**
 * Tells whether a permission is granted.
 */
fun interface GrantedPermissions {
    fun isGranted(permission: String): Boolean
}

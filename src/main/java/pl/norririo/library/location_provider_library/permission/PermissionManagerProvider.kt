package pl.norririo.library.location_provider_library.permission

import android.content.Context

/**
 * What the Rx location provider gets from the screen that uses it: a context and, when the screen asks for
 * permissions, its permission manager.
 */
interface PermissionManagerProvider {
    val activityContext: Context
    val permissionManager: PermissionManager?
}

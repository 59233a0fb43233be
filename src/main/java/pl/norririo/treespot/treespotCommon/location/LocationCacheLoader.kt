/*
 * Starts a background high-accuracy location request to fill a location cache. loadIfNotCached
 * reads the last cached result and calls reload only when it is not a Success.
 * loadWithoutPermission goes through the same check with no permissions object. reload returns at
 * once and does not hand back the location.
 */
package pl.norririo.treespot.treespotCommon.location

import com.google.android.gms.location.LocationRequest
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pl.norririo.framework.core.extensions.toMilis
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.provider.waitForLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions

object LocationCacheLoader {

    fun loadIfNotCached(
        waitTime: Duration = 3.toDuration(DurationUnit.SECONDS),
        permissions: SuspendPermissions? = CoroutinePermissions.instance
    ) {
        // Any state other than Success triggers a reload.
        if (getLastCachedLocation() !is LocationState.Success) {
            reload(waitTime, permissions)
        }
    }

    fun loadWithoutPermission(
        waitTime: Duration = 3.toDuration(DurationUnit.SECONDS),
    ) {
        // Passes null in place of the default permissions instance.
        loadIfNotCached(waitTime, null)
    }

    fun reload(
        waitTime: Duration = 3.toDuration(DurationUnit.SECONDS),
        permissions: SuspendPermissions? = CoroutinePermissions.instance,
    ) {
        // GlobalScope ties the request to no caller lifecycle, so callers cannot wait for it or
        // cancel it.
        GlobalScope.launch {
            waitForLocation(
                LocationRequest.create()
                    .setInterval(2.toMilis())
                    .setFastestInterval(1.toMilis())
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY),
                permissions = permissions,
                timeoutSeconds = waitTime.toDouble(DurationUnit.SECONDS).toInt()
            )
        }
    }
}

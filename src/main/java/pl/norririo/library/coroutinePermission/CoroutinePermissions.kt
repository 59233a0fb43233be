/*
 * Each request first checks the current grant and asks only when more is needed. It then reads the
 * grant again, so the result is what the user actually allowed. request runs one dialog at a time
 * under a mutex and checks on the main thread that the process is at least started. It then starts
 * PermissionActivity in a new task and suspends until that activity completes the shared
 * pendingAnswer.
 */
package pl.norririo.library.coroutinePermission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import pl.norririo.library.coroutinePermission.location.LocationPermission
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions

/**
 * [SuspendPermissions] of the application: a request shows the system dialog over a transparent
 * [PermissionActivity] while the app is on screen; without a screen to ask on it answers with what is granted.
 */
class CoroutinePermissions internal constructor(private val context: Context) : SuspendPermissions {

    /**
     * Starts from the grant at construction; every later check or request overwrites it.
     */
    private val locationGranted = MutableStateFlow(currentLocationPermission() != LocationPermission.NONE)

    // one system dialog at a time
    private val requestLock = Mutex()

    override suspend fun requestLocation(): LocationPermission {
        // A coarse-only grant still triggers the dialog; only a fine grant skips it.
        if (currentLocationPermission() != LocationPermission.FINE) {
            request(LOCATION_PERMISSIONS)
        }
        return currentLocationPermission().also { locationGranted.value = it != LocationPermission.NONE }
    }

    override suspend fun hasPermissionLocation(): Boolean =
        (currentLocationPermission() != LocationPermission.NONE).also { locationGranted.value = it }

    /**
     * onStart refreshes the value for each new collector, picking up grants changed in system
     * settings since the last check.
     */
    override fun observeLocation(): Flow<Boolean> =
        locationGranted.onStart { locationGranted.value = currentLocationPermission() != LocationPermission.NONE }

    override suspend fun requestNotifications(): Boolean {
        // Below Android 13 there is no runtime notification permission, so only the enabled
        // setting is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !isGranted(Manifest.permission.POST_NOTIFICATIONS)) {
            request(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    private fun currentLocationPermission(): LocationPermission = when {
        isGranted(Manifest.permission.ACCESS_FINE_LOCATION) -> LocationPermission.FINE
        isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) -> LocationPermission.COARSE
        else -> LocationPermission.NONE
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    private suspend fun request(permissions: Array<String>) = requestLock.withLock {
        // The process lifecycle is read on the main thread.
        val onScreen = withContext(Dispatchers.Main) {
            ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        }
        // In the background no dialog is shown, and the caller gets the current grant.
        if (!onScreen) return@withLock
        val answer = CompletableDeferred<Unit>()
        // Set before the activity starts, so its onDestroy finds the deferred to complete.
        PermissionActivity.pendingAnswer = answer
        // NEW_TASK is needed to start an activity from a context that is not an activity.
        context.startActivity(
            Intent(context, PermissionActivity::class.java)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        // Suspends while holding the lock, so a second request waits until this dialog closes.
        answer.await()
    }

    companion object {
        private val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        internal lateinit var applicationContext: Context

        /** The permissions of the application, available once [CoroutinePermissionsInitializer] has run. */
        val instance: CoroutinePermissions by lazy { CoroutinePermissions(applicationContext) }
    }
}

package pl.norririo.library.coroutinePermission

import android.content.Context
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.startup.Initializer

/**
 * Gives [CoroutinePermissions] the application context at start (androidx.startup).
 */
class CoroutinePermissionsInitializer : Initializer<CoroutinePermissions> {

    override fun create(context: Context): CoroutinePermissions {
        CoroutinePermissions.applicationContext = context.applicationContext
        return CoroutinePermissions.instance
    }

    // requests are only shown while the process is on screen
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(ProcessLifecycleInitializer::class.java)
}

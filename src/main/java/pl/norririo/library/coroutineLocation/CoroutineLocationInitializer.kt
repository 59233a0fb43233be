/*
 * androidx.startup calls create once at start. It stores the application context in
 * LocationSource, whose lateinit context every location function reads.
 * CoroutinePermissionsInitializer is declared as a dependency, so permissions are set up first.
 */
package pl.norririo.library.coroutineLocation

import android.content.Context
import androidx.startup.Initializer
import pl.norririo.library.coroutineLocation.provider.LocationSource
import pl.norririo.library.coroutinePermission.CoroutinePermissionsInitializer

/**
 * Gives the location functions of [pl.norririo.library.coroutineLocation.provider] the application context
 * at start (androidx.startup).
 */
class CoroutineLocationInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        LocationSource.context = context.applicationContext
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(CoroutinePermissionsInitializer::class.java)
}

/*
 * Runs at app startup through androidx.startup. It stores the application context for static use
 * and registers the offline map component.
 */
package pl.norririo.componentOfflineMap.configuration

import android.content.Context
import androidx.startup.Initializer
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents

/**
 * androidx.startup initializer registering [OfflineMapComponent] and keeping the application context.
 */
class OfflineMapContextInitializator : Initializer<Unit> {

    override fun create(context: Context) {
        // Stores the application context rather than the given context.
        appContext = context.applicationContext
        ApplicationComponents.registerComponent(OfflineMapComponent)
    }

    /**
     * Because it declares no dependencies, no other initializer is made to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    companion object {
        // Reading it before create has run throws, and only this class can set it.
        lateinit var appContext: Context
            private set
    }
}

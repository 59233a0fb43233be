/*
 * androidx.startup calls create, which registers the WeatherComponent object itself rather than a
 * new instance.
 */
package pl.norririo.treespot.featureOldPhoto.moduleConfiguration

import android.content.Context
import androidx.startup.Initializer
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents

/**
 * androidx.startup initializer registering [WeatherComponent] (the old photos' component).
 */
class WeatherComponentInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        ApplicationComponents.registerComponent(WeatherComponent)
    }

    /**
     * Empty, so no other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}

/*
 * Plugs WeatherModule's Koin definitions into the application as an ApplicationComponent. It adds
 * nothing else: it offers no service task provider and no background tasks.
 */
package pl.norririo.treespot.featureOldPhoto.moduleConfiguration

import android.os.Bundle
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

object WeatherComponent : ApplicationComponent {

    /**
     * This list has one entry: invoking WeatherModule returns its single prebuilt Koin module.
     */
    override val modules: List<Module> = listOf(WeatherModule())

    /**
     * Returning null means this component adds no service task provider, whatever preferences are
     * passed.
     */
    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider? {
        return null
    }

    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> {
        return emptyList()
    }
}

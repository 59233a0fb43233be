/*
 * Registers the events feature as an application component that contributes the dependency module
 * built by EventsModule, with no background tasks and no service task provider.
 */
package pl.norririo.treespot.componentEvent

import android.os.Bundle

import org.koin.core.module.Module

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

class EventsIntializatorCreateComponentClosure internal constructor() : ApplicationComponent {

    /**
     * A new list and a new EventsModule are created on every read.
     */
    override val modules: List<Module> get() = listOf(EventsModule())

    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> = emptyList()

    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider? = null
}

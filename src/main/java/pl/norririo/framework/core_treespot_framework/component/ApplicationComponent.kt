/*
 * Declares hooks an application supplies to the framework. Every member except modules has a
 * default body that does nothing or returns an empty list or null, so an implementer only has to
 * provide the Koin modules.
 */
package pl.norririo.framework.core_treespot_framework.component

import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

interface ApplicationComponent {

    suspend fun onDatabaseCreation(){}
    val modules: List<Module>
    fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> = listOf()
    fun initStartTasks(bundle: Bundle, wasFirstTimeRun: Boolean){}
    fun initializeGlobalListeners(scope: CoroutineScope){}
    fun onDatabaseManagerCreation(application: Application, url:String){
    }
    /**
     * Returns null by default, so the component offers no service task provider unless overridden.
     */
    fun getServiceTaskProvider(preferences: SynchronizationPreferences):CoreTreespotServiceTaskProvider? = null
}

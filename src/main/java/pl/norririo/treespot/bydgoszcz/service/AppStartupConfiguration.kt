package pl.norririo.treespot.bydgoszcz.service

import android.content.Context
import android.os.Bundle
import org.koin.core.component.inject
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.startup.StartupConfiguration
import pl.norririo.treespot.bydgoszcz.App
import pl.norririo.treespot.commonModel.ApplicationPreferences

/**
 * Start of the application (launcher activity): the components prepare their start tasks, then the
 * synchronization service runs the tasks of the bundle once the activity is resumed.
 */
class AppStartupConfiguration : StartupConfiguration() {

    private val backgroundTaskExecutor: BackgroundTaskExecutor by inject()

    override suspend fun initStartTasks(context: Context, serviceTaskBundle: Bundle) {
        val preferences = ApplicationPreferences()
        App.components.forEach { it.initStartTasks(serviceTaskBundle, preferences.wasFirstTimeRun) }
        preferences.wasFirstTimeRun = true
    }

    override fun startService(context: Context, serviceTaskBundle: Bundle) {
        backgroundTaskExecutor.execute(serviceTaskBundle)
    }
}

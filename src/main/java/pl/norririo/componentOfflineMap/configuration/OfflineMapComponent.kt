/*
 * Plugs the offline-map feature into the application. It supplies two Koin modules, connects the
 * tile HTTP router to the shared local server and sets up the vector tile downloader. At startup
 * it runs the style unpacking task. It adds no background or service tasks.
 * initializeGlobalListeners looks up its objects in Koin, so it relies on these modules already
 * being loaded.
 */
package pl.norririo.componentOfflineMap.configuration

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.module.Module
import pl.norririo.componentOfflineMap.downloader.OfflineMapDownloaderModule
import pl.norririo.componentOfflineMap.downloader.VectorTilesDownloader
import pl.norririo.componentOfflineMap.server.TilesHttpRouter
import pl.norririo.componentOfflineMap.tasks.UnzipMapStyleTask
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.library.androidUtilsLibrary.isDevelop
import pl.norririo.treespot.commonUi.server.LocalServer

object OfflineMapComponent : ApplicationComponent, KoinComponent {
    override val modules: List<Module> = listOf(
        OfflineMapModule(),
        OfflineMapDownloaderModule(),
    )

    override fun initializeGlobalListeners(scope: CoroutineScope) {
        // A failure in any lookup or setup step skips the steps after it. The exception is
        // rethrown only in develop builds and is swallowed otherwise, so a release build may run
        // without the router or without the downloader setup.
        try {
            val router = getKoin().get<TilesHttpRouter>()
            getKoin().get<LocalServer>().addRouter(router)
            getKoin().get<VectorTilesDownloader>().setup()
        } catch (e: Exception) {
            if (OfflineMapContextInitializator.appContext.isDevelop) throw e
        }
    }

    override fun initStartTasks(bundle: Bundle, wasFirstTimeRun: Boolean) {
        // The base start tasks run first. The style unpacking then runs only when wasFirstTimeRun
        // is false.
        super.initStartTasks(bundle, wasFirstTimeRun)
        if (wasFirstTimeRun.not())
            UnzipMapStyleTask().load(TreespotApplication.application)

    }

    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> = listOf()

    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider {
        // Every list here is empty, so this component schedules no service work for the database,
        // photos, multimedia, panoramas or offline maps.
        return object : CoreTreespotServiceTaskProvider(preferences) {
            override fun getServiceTasksForDatabase(database: TreespotDatabase): List<Pair<ServiceTask, Int>> = listOf()

            override val offlinePhotoTasks: List<Pair<ServiceTask, Int>> = listOf()

            override val questMultimediaTasks: List<Pair<ServiceTask, Int>> = listOf()

            override val audioGuideMultimediaTasks: List<Pair<ServiceTask, Int>> = listOf()

            override val panoramasTasks: List<Pair<ServiceTask, Int>> = listOf()
            override val mapOfflineTasks: List<Pair<ServiceTask, Int>> = listOf()
        }
    }

}

/*
 * Declares which synchronization tasks the guide contributes, each paired with 1. There are no
 * offline photo, quest or audio guide tasks. Panoramas and offline maps each get a single task.
 * For the normal database, the update is chained with the GPX download.
 */
package pl.norririo.treespot.bydgoszcz.service

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.core_treespot_framework.tasks.TaskFactory
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants

/**
 * Background tasks of the guide itself (run by [AppServiceExecutor]): the guide database update followed by
 * the trips' routes, and the offline panoramas and routes.
 */
class AppServiceTaskProvider(
    synchronizationPreferences: SynchronizationPreferences
) : CoreTreespotServiceTaskProvider(synchronizationPreferences) {
    /**
     * Empty, so these kinds of offline data contribute no tasks.
     */
    override val offlinePhotoTasks: List<Pair<ServiceTask, Int>>
        get() = emptyList()
    override val questMultimediaTasks: List<Pair<ServiceTask, Int>>
        get() = emptyList()
    override val audioGuideMultimediaTasks: List<Pair<ServiceTask, Int>>
        get() = emptyList()
    /**
     * Only the panorama download, paired with 1.
     */
    override val panoramasTasks: List<Pair<ServiceTask, Int>>
        get() = listOf(TreespotTaskConstants.DOWNLOAD_PANORAMA_TASK to 1)
    /**
     * Offline maps are the GPX routes, paired with 1.
     */
    override val mapOfflineTasks: List<Pair<ServiceTask, Int>>
        get() = listOf(TreespotTaskConstants.DOWNLOAD_GPX_TASK to 1)

    /**
     * Only TreespotDatabase.NORMAL has tasks.
     */
    override fun getServiceTasksForDatabase(database: TreespotDatabase): List<Pair<ServiceTask, Int>> =
        if (database == TreespotDatabase.NORMAL) {
            // The builder chains the steps so the GPX download runs after the database update. The
            // resulting task list is returned.
            TaskFactory.Builder.startWith(TreespotTaskConstants.UPDATE_DATABASE_TASK)
                .thenRun(TreespotTaskConstants.DOWNLOAD_GPX_TASK)
                .build()
                .tasks
        } else {
            // Every other database kind gets no tasks.
            emptyList()
        }
}

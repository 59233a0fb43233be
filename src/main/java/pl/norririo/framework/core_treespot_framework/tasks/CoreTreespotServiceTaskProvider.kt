package pl.norririo.framework.core_treespot_framework.tasks

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType

/**
 * Background tasks of one application component (task and its weight: greater weights run first).
 */
abstract class CoreTreespotServiceTaskProvider(
    protected val synchronizationPreferences: SynchronizationPreferences
) {
    abstract val offlinePhotoTasks: List<Pair<ServiceTask, Int>>
    abstract val questMultimediaTasks: List<Pair<ServiceTask, Int>>
    abstract val audioGuideMultimediaTasks: List<Pair<ServiceTask, Int>>
    abstract val panoramasTasks: List<Pair<ServiceTask, Int>>
    abstract val mapOfflineTasks: List<Pair<ServiceTask, Int>>

    /** Tasks that update [database] and what is made of its data. */
    abstract fun getServiceTasksForDatabase(database: TreespotDatabase): List<Pair<ServiceTask, Int>>

    /** Tasks that download the offline data of [offlineDataType]. */
    fun getServiceTasksForType(offlineDataType: OfflineDataType): List<Pair<ServiceTask, Int>> =
        when (offlineDataType) {
            OfflineDataType.PHOTOS -> offlinePhotoTasks
            OfflineDataType.QUEST_MULTIMEDIA -> questMultimediaTasks
            OfflineDataType.AUDIO_GUIDE_MULTIMEDIA -> audioGuideMultimediaTasks
            OfflineDataType.PANORAMAS -> panoramasTasks
            OfflineDataType.MAP -> mapOfflineTasks
        }

    /** Tasks of the databases and of the offline data the user keeps synchronized. */
    fun getAllServiceTasks(): List<Pair<ServiceTask, Int>> =
        TreespotDatabase.values().flatMap { getServiceTasksForDatabase(it) } +
                OfflineDataType.values()
                    .filter { synchronizationPreferences.isSynchronized(it) }
                    .flatMap { getServiceTasksForType(it) }
}

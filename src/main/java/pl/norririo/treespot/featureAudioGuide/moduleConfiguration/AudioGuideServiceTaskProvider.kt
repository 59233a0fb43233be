/*
 * Supplies the audio guide module's service tasks to the core provider. It does this by overriding
 * the provider's task lists, each pairing a ServiceTask with an integer, and by returning a
 * factory-built list for the database.
 */
package pl.norririo.treespot.featureAudioGuide.moduleConfiguration

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants

class AudioGuideServiceTaskProvider(
    synchronizationPreferences: SynchronizationPreferences
) : CoreTreespotServiceTaskProvider(synchronizationPreferences) {
    /**
     * Offline photos, audio guide multimedia and the offline map each get one download task
     * constant, paired with 2, 3 and 1.
     */
    override val offlinePhotoTasks: List<Pair<ServiceTask, Int>>
        get() = listOf(TreespotTaskConstants.DOWNLOAD_PICTURES_TASK to 2)
    /**
     * Quest multimedia gives the base provider an empty list, as panoramas do below.
     */
    override val questMultimediaTasks: List<Pair<ServiceTask, Int>>
        get() = emptyList()
    override val audioGuideMultimediaTasks: List<Pair<ServiceTask, Int>>
        get() = listOf(TreespotTaskConstants.DOWNLOAD_AUDIO_TASK to 3)
    override val panoramasTasks: List<Pair<ServiceTask, Int>>
        get() = emptyList()
    override val mapOfflineTasks: List<Pair<ServiceTask, Int>>
        get() = listOf(TreespotTaskConstants.DOWNLOAD_AMISTAD_MAP_TASK to 1)

    override fun getServiceTasksForDatabase(database: TreespotDatabase): List<Pair<ServiceTask, Int>> {
        // The list comes from AudioGuideTasks.taskFactory, so editing that factory changes what
        // this returns.
        return AudioGuideTasks.taskFactory.tasks
    }
}

/*
 * Supplies the service tasks of the public transport module. All five multimedia and offline task
 * lists are empty. Database work produces tasks only for the public transport database.
 */
package pl.norririo.treespot.application_public_transport.moduleConfiguration

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.treespot.application_public_transport.PublicTransportTasks

/**
 * Public transport keeps no offline multimedia: its only tasks update its database and then create the bus router.
 */
class PublicTransportServiceTaskProvider(
    synchronizationPreferences: SynchronizationPreferences
) : CoreTreespotServiceTaskProvider(synchronizationPreferences) {
    /**
     * Each of these getters returns an empty list on every access, so none of these categories has
     * tasks.
     */
    override val offlinePhotoTasks: List<Pair<ServiceTask, Int>>
        get() = emptyList()
    override val questMultimediaTasks: List<Pair<ServiceTask, Int>>
        get() = emptyList()
    override val audioGuideMultimediaTasks: List<Pair<ServiceTask, Int>>
        get() = emptyList()
    override val panoramasTasks: List<Pair<ServiceTask, Int>>
        get() = emptyList()
    override val mapOfflineTasks: List<Pair<ServiceTask, Int>>
        get() = emptyList()

    /**
     * Only PUBLIC_TRANSPORT gets tasks, taken from the module's task factory; every other database
     * yields an empty list.
     */
    override fun getServiceTasksForDatabase(database: TreespotDatabase): List<Pair<ServiceTask, Int>> =
        if (database == TreespotDatabase.PUBLIC_TRANSPORT) PublicTransportTasks.taskFactory.tasks else emptyList()
}

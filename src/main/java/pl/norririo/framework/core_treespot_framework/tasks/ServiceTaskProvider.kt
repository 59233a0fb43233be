package pl.norririo.framework.core_treespot_framework.tasks

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType

/**
 * Background tasks of all the application's components (task and its weight: greater weights run first).
 */
class ServiceTaskProvider(
    private val providers: List<CoreTreespotServiceTaskProvider>,
    private val synchronizationPreferences: SynchronizationPreferences
) {

    /** Tasks updating the databases and the offline data the user keeps synchronized. */
    fun getAllServiceTasks(): List<Pair<ServiceTask, Int>> = providers.flatMap { it.getAllServiceTasks() }

    /** Tasks downloading the offline data of [offlineDataType]. */
    fun getServiceTasksForType(offlineDataType: OfflineDataType): List<Pair<ServiceTask, Int>> =
        providers.flatMap { it.getServiceTasksForType(offlineDataType) }

    /** Tasks downloading the offline data of [offlineDataType], none when the user does not keep it synchronized. */
    fun getSynchronizedServiceTasks(offlineDataType: OfflineDataType): List<Pair<ServiceTask, Int>> =
        if (synchronizationPreferences.isSynchronized(offlineDataType)) getServiceTasksForType(offlineDataType)
        else emptyList()
}

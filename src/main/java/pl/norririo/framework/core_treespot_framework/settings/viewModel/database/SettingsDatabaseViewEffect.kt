package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

import pl.norririo.framework.core.taskSystem.ServiceTask

/**
 * Effects that the database settings view handles once, such as starting synchronization.
 */
sealed class SettingsDatabaseViewEffect {
    /** Start the background service with [tasks] (task and its weight). */
    class Synchronize(val tasks: List<Pair<ServiceTask, Int>>) : SettingsDatabaseViewEffect()
}

/*
 * Supplies the quest module's background service tasks to the core task provider. Each category
 * property is a getter that builds a new list of task-and-number pairs on every read, holding one
 * quest task or none. The database hook returns a task chain only for the quest database and an
 * empty list for every other one.
 */
package pl.norririo.treespot.featureQuest.moduleConfiguration

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.core_treespot_framework.tasks.TaskFactory
import pl.norririo.framework.treespot_quest_framework.taskFactory.QuestTaskConstants

/**
 * Background tasks of the quests: the quest database update with the quests' routes,
 * and the offline quest photos, media and routes.
 */
class QuestServiceTaskProvider(
    synchronizationPreferences: SynchronizationPreferences
) : CoreTreespotServiceTaskProvider(synchronizationPreferences) {
    override val offlinePhotoTasks: List<Pair<ServiceTask, Int>>
        get() = listOf(QuestTaskConstants.DOWNLOAD_QUEST_PICTURES_TASK to 1)
    override val questMultimediaTasks: List<Pair<ServiceTask, Int>>
        get() = listOf(QuestTaskConstants.UPDATE_QUEST_MEDIA_TASK to 1)
    override val audioGuideMultimediaTasks: List<Pair<ServiceTask, Int>>
        get() = emptyList()
    override val panoramasTasks: List<Pair<ServiceTask, Int>>
        get() = emptyList()
    override val mapOfflineTasks: List<Pair<ServiceTask, Int>>
        get() = listOf(QuestTaskConstants.DOWNLOAD_QUEST_GPX_TASK to 1)

    override fun getServiceTasksForDatabase(database: TreespotDatabase): List<Pair<ServiceTask, Int>> =
        if (database == TreespotDatabase.QUEST) {
            // The update task is given first and the route download second. The returned list is
            // whatever the built chain exposes as its tasks, not a copy of the category lists
            // above.
            TaskFactory.Builder.startWith(QuestTaskConstants.UPDATE_QUEST_DATABASE_TASK)
                .thenRun(QuestTaskConstants.DOWNLOAD_QUEST_GPX_TASK)
                .build()
                .tasks
        } else {
            emptyList()
        }
}

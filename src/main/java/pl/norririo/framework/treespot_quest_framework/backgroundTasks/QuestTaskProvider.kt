/*
 * Collects the quest module's background tasks into one fixed list and builds the single-quest
 * media task on demand from a Bundle.
 */
package pl.norririo.framework.treespot_quest_framework.backgroundTasks

import android.os.Bundle

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_framework.taskFactory.QuestTaskConstants

class QuestTaskProvider {
    /**
     * The GPX task reads QuestDatabaseManager.currentDatabase once, when this provider is
     * constructed.
     */
    val tasks: List<BackgroundTask> = listOf(
        DownloadDatabaseTask(
            QuestTaskConstants.UPDATE_QUEST_DATABASE_TASK,
            QuestDatabaseManager
        ),
        DownloadQuestGpxTask(
            QuestDatabaseManager,
            QuestDatabaseManager.currentDatabase
        ),
        ExtractQuestGpxFromAssetsTask(),
        DownloadQuestMediaTask(),
        DownloadQuestPhotosTask()
    )

    /**
     * Returns a new task on every call, unlike the shared list above.
     */
    fun getDownloadMediaForSingleQuest(extras: Bundle): BackgroundTask =
        DownloadMediaForSingleQuestTask(extras)

}

/*
 * Downloads the media for the tasks of a single quest as a background task and reports progress
 * while it runs. The quest id comes from the extras bundle. prepareQuestTasks turns that id into
 * the quest's game ids and keeps only the quest tasks that belong to those games. doExecute then
 * passes that list to DownloadQuestMediaProvider and wraps each progress value it reports in a
 * copy of downloadingQuestMediaTask.
 */
package pl.norririo.framework.treespot_quest_framework.backgroundTasks

import android.os.Bundle
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestGameSqlBuilder
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestTaskSqlBuilder
import pl.norririo.framework.treespot_quest_database.sqlBuilder.equalTo
import pl.norririo.framework.treespot_quest_framework.converter.QuestTaskConverter
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.framework.treespot_quest_framework.extensions.questId
import pl.norririo.framework.treespot_quest_framework.repository.QuestGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestTaskRepository
import pl.norririo.framework.treespot_quest_framework.taskFactory.QuestTaskConstants

internal class DownloadMediaForSingleQuestTask(private val extras: Bundle) :
    BackgroundTask(
        QuestTaskConstants.UPDATE_MEDIA_FOR_SINGLE_QUEST_TASK
    ) {

    override suspend fun doExecute(
        receiver: (TaskState) -> Unit,
        errorReceiver: (TaskServiceState.ERROR) -> Unit
    ) {
        DownloadQuestMediaProvider.downloadQuestMedia(prepareQuestTasks()) { receiver(downloadingQuestMediaTask.copy(progress = it)) }
    }

    private fun prepareQuestTasks(): List<QuestTask> {
        val questId = extras.questId
        val questGameRepository =
            QuestGameRepository(questTaskRepository = QuestTaskRepository(QuestTaskConverter()))
        val questGameSqlBuilder = QuestGameSqlBuilder().withQuestId().filterByQuestId { equalTo(questId) }.buildSql()
        // A quest id of 0 skips the game query and leaves the id list empty, so the filter below
        // drops every task and an empty list is handed to the downloader.
        val questGameIds = if (questId != 0) {
            val list = questGameRepository.simpleGetAndConvertItems(questGameSqlBuilder)
            list.map { it.id }
        }else listOf()
        // Loads quest tasks with no quest filter in the SQL; narrowing to this quest happens in
        // memory by matching each task's questGameId against the collected game ids.
        val sql = QuestTaskSqlBuilder().withType().withDateModify().withQuestGameId().buildSql(false)
        return questGameRepository.questTaskRepository.simpleGetAndConvertItems(sql).filter {
            questGameIds.contains(it.questGameId)
        }
    }

}

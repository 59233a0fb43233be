/*
 * Downloads GPX files for every quest flagged with hasGpx and deletes the local GPX files that
 * findFilesToRemove selects for each quest, running as an after-update background task. Quests are
 * read from the database through a freshly built repository chain. The local files in the
 * "questGpx" directory are listed once before the loop, and each quest is then downloaded and
 * cleaned up in turn. Progress goes to the receiver as copies of gpxQuestTask and is throttled so
 * that small changes are not reported.
 */
package pl.norririo.framework.treespot_quest_framework.backgroundTasks

import io.ktor.client.HttpClient
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.tasks.AfterUpdateBackgroundTask
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestSqlBuilder
import pl.norririo.framework.treespot_quest_framework.converter.QuestTaskConverter
import pl.norririo.framework.treespot_quest_framework.repository.QuestGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestTaskRepository
import pl.norririo.framework.treespot_quest_framework.taskFactory.QuestTaskConstants
import pl.norririo.treespot.coretreespotbridge.gpx.GpxDirectories
import pl.norririo.treespot.coretreespotbridge.gpx.GpxDownloader
import pl.norririo.treespot.coretreespotbridge.gpx.GpxFileManager
import pl.norririo.treespot.coretreespotbridge.gpx.GpxLogger

class DownloadQuestGpxTask(databaseManager: AbstractDatabaseManager, val database: ControlledDatabase) :
        AfterUpdateBackgroundTask(
            databaseManager,
            QuestTaskConstants.DOWNLOAD_QUEST_GPX_TASK
        ),
        KoinComponent {

    /**
     * The HTTP client is resolved lazily through Koin and shared by every GpxDownloader created in
     * the loop.
     */
    private val httpClient by inject<HttpClient>()

    override suspend fun doExecute(
            receiver: (TaskState) -> Unit,
            errorReceiver: (TaskServiceState.ERROR) -> Unit
    ) {

        // Holds the last reported progress; -1 means nothing has been reported yet, which forces a
        // report on the first quest.
        var atProgress = -1

        val questSql = QuestSqlBuilder().withAll().buildSql()
        val questRepo = QuestRepository(QuestGameRepository(QuestTaskRepository(QuestTaskConverter())))
        val quests = questRepo.simpleGetAndConvertItems(questSql)


        val gpxFileManager = GpxFileManager("questGpx")
        // This listing is taken once, before any download in this run, and each quest's removal
        // candidates are chosen from it.
        val localAllGpxFiles = gpxFileManager.getGpxFiles(gpxFileManager.gpxDirectory)

        quests.filter { it.hasGpx }.forEachIndexed { index, quest ->
            val calcProgress = TaskState.calcProgress(index, quests.size)
            GpxDownloader(httpClient, "questGpx")
                    .download(
                            GpxDirectories.getQuestsGpxUrl(TreespotApplication.baseUrl, quest.id),
                            quest.id,
                            quest.dateModify ?: Date(0)
                    )

            gpxFileManager.findFilesToRemove(localAllGpxFiles, quest.id).forEach {
                GpxLogger.logRemovingFile(it)
                it.delete()
            }

            // Report progress only on the first step or after at least 4 points of change
            if (calcProgress - atProgress >= 4|| atProgress == -1) {
                receiver(
                        gpxQuestTask.copy(progress = calcProgress)
                )
                // For example, after reporting 10, a value of 13 is skipped, while 14 is reported
                // and becomes the new baseline.
                atProgress = calcProgress
            }
        }

    }
}

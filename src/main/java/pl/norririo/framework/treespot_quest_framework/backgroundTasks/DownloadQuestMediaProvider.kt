/*
 * Downloads the media files that quest tasks need into the quest file directory, reports progress
 * while doing so, and then removes stored files that no longer belong to any task.
 * prepareQuestTasks loads the task list, and downloadQuestMedia walks it. For each task with
 * multimedia, prepareQuestMediaFileName and the task's dateModify go into QuestFileManager, which
 * decides whether a fresh download is needed and builds the stored file name. prepareMediaUrl
 * picks the source URL for the download. The same name-building step runs again after the loop, so
 * the names used for saving and the names used for cleanup stay consistent.
 */
package pl.norririo.framework.treespot_quest_framework.backgroundTasks

import java.io.File

import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestTaskSqlBuilder
import pl.norririo.framework.treespot_quest_framework.converter.QuestTaskConverter
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTaskType
import pl.norririo.framework.treespot_quest_framework.file.QuestFileManager
import pl.norririo.framework.treespot_quest_framework.repository.QuestTaskRepository
import pl.norririo.library.fileManagerLibrary.FileLoader
import pl.norririo.treespot.coretreespotbridge.file.FileExtension
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

object DownloadQuestMediaProvider {

    fun prepareQuestTasks(): List<QuestTask> =
        QuestTaskRepository(QuestTaskConverter()).simpleGetAndConvertItems(
            QuestTaskSqlBuilder().withType().withDateModify().buildSql(
                false
            )
        )

    /**
     * Audio tasks use the quest game audio URL; every other type uses the task media URL, keyed by
     * the task id in both cases.
     */
    private fun prepareMediaUrl(task: QuestTask): String = when {
        task.type == QuestTaskType.Audio -> UrlProvider.getQuestGameAudioUrl(task.id)
        else -> UrlProvider.getQuestTaskMediaUrl(task.id)
    }


    /**
     * The cast throws ClassCastException if the type is not HasMultimediaTaskType. The callers in
     * this object only pass tasks for which hasMultimedia() is true.
     */
    fun prepareQuestMediaFileName(task: QuestTask): Pair<Int, FileExtension> =
        task.id to (task.type as QuestTaskType.HasMultimediaTaskType).fileExtension


    suspend fun downloadQuestMedia(
        tasks: List<QuestTask>,
        onProgressChanged: (Int) -> Unit
    ) {
        // -1 means nothing has been reported yet, so the first iteration always calls
        // onProgressChanged.
        var lastReportedProgress = -1

        val fileLoader = FileLoader.OnlineLoader(TreespotApplication.application)
        val fileProvider = TreespotApplication.fileSettings.getFileProvider(FileType.QUEST)
        val fileManager = QuestFileManager()
        // This snapshot is taken once, before any download. A missing or unreadable directory
        // makes listFiles return null, which becomes an empty list.
        val currentFiles: List<File> = File(fileProvider.path).listFiles()?.toList() ?: listOf()

        tasks.forEachIndexed { index, task ->
            if (task.hasMultimedia()) {
                val fileNeeded = prepareQuestMediaFileName(task)
                val url = prepareMediaUrl(task)
                if (!fileManager.isFileUpToDate(
                        dateModify = task.dateModify,
                        files = currentFiles,
                        id = fileNeeded.first,
                        extension = fileNeeded.second
                    )
                ) {
                    // A null result from load skips the move, so that task simply gets no new file
                    // in this run.
                    fileLoader.load(url)?.let {
                        fileProvider.moveFile(
                            name = fileManager.createFileName(
                                id = fileNeeded.first,
                                extension = fileNeeded.second,
                                dateModify = task.dateModify
                            ),
                            fileToSave = it
                        )
                    }
                }
            }
            val newProgress = TaskState.calcProgress(index, tasks.size)
            // Progress is throttled to jumps of 4 or more. For example, if calcProgress yields 0,
            // 2, 4, 5, 9, the callback receives 0, 4 and 9.
            if (newProgress - lastReportedProgress >= 4 || lastReportedProgress == -1) {
                onProgressChanged(newProgress)
                lastReportedProgress = newProgress
            }
        }


        // Remove stored files that no longer match any task's media
        val extractedFiles =
            tasks.filter { it.hasMultimedia() }.map { task ->
                prepareQuestMediaFileName(task).let {
                    fileManager.createFileName(
                        id = it.first,
                        extension = it.second,
                        dateModify = task.dateModify
                    )
                }
            }
        // The directory is listed again so that files moved in during the loop are included. Any
        // file whose name is not among the expected names is deleted, including unrelated files in
        // that directory. An empty task list therefore deletes every file there.
        File(fileProvider.path).listFiles()?.toList()?.forEach {
            if (!extractedFiles.contains(it.name)) {
                it.delete()
            }
        }

    }


}

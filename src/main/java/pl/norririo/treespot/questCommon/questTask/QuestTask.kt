/*
 * Models one quest task and manages the local media file that goes with it. requireMultimedia and
 * isMultimediaType decide whether a file is needed at all. The local file name is built from the
 * task id, the modify time and the type's extension. downloadMultimedia fetches the file only when
 * QuestFileManager says the local copy is stale. After that it always prunes other versions of the
 * task's file and reports validity by checking that the file exists.
 */
package pl.norririo.treespot.questCommon.questTask

import java.io.File
import java.util.Date

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.fileManagerLibrary.FileLoader
import pl.norririo.library.fileManagerLibrary.FileProvider
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.questCommon.questGame.QuestGameId
import pl.norririo.treespot.questCommon.questGame.TaskCompletion

data class QuestTask(
    override val id: QuestTaskId,
    val questGameId: QuestGameId,
    val text: String,
    val sequence: Int,
    val type: QuestTaskType,
    val attachment: String,
    val data: String,
    val score: Int,
    val required: Boolean,
    val dateModify: Date?,
    val taskCompletion: TaskCompletion?
) : BaseQuestTask {

    /**
     * A Text task needs media only when it has an attachment. Every other type uses its own
     * requireMultimedia flag.
     */
    fun requireMultimedia(): Boolean {
        return if (type is QuestTaskType.Text) {
            attachment.isNotEmpty()
        } else {
            type.requireMultimedia
        }
    }

    fun isMultimediaType() = type is QuestTaskType.MultimediaTaskType

    /**
     * Tasks that need no file are always valid. Otherwise the file named by getTaskMediaFile must
     * exist in the provider.
     */
    fun isValid(fileProvider: FileProvider): Boolean {
        return if (isMultimediaType() && requireMultimedia()) {
            fileProvider.exists(getTaskMediaFile())
        } else {
            true
        }
    }

    /**
     * For example, with id 42, a modify time of 1000 and fileExtension ".mp3", the name is
     * "42_1000.mp3". Without a date it is "42.mp3". A non-multimedia type gives "".
     */
    fun getTaskMediaFile(): String {
        val questMultimediaTaskType = type as? QuestTaskType.MultimediaTaskType ?: return ""
        val localDate = dateModify?.time?.let { "_$it" }.orEmpty()
        return "${id.rawValue}$localDate${questMultimediaTaskType.fileExtension}"
    }

    suspend fun downloadMultimedia(
        fileProvider: FileProvider, fileLoader: FileLoader.OnlineLoader
    ): Boolean {

        val questFileManager = object : QuestFileManager {}
        // A listFiles result of null, such as for a missing directory, becomes an empty list.
        val dir = File(fileProvider.path).listFiles()?.toList().orEmpty()

        return if (isMultimediaType() && requireMultimedia()) {
            val questMultimediaTaskType = type as QuestTaskType.MultimediaTaskType
            val fileExtension = questMultimediaTaskType.fileExtension
            val url = prepareMediaUrl(this)

            // When this is true, the download is skipped and only pruning and the existence check
            // run.
            val validFileName = questFileManager.isFileUpToDate(dateModify, dir, id.rawValue, fileExtension)

            if (validFileName) {
                removeOldFileVersion(fileProvider)
                isValid(fileProvider)
            } else {
                // If load returns null, nothing is moved, and the result depends on whether a
                // matching file is already present.
                fileLoader.load(url)?.let {
                    val fileName = questFileManager.createFileName(id.rawValue, fileExtension, dateModify)
                    fileProvider.moveFile(fileName, it)
                }
                // Pruning runs after the move, so the file named by createFileName is kept.
                removeOldFileVersion(fileProvider)
                isValid(fileProvider)
                }

        } else {
            // Here the task needs no file, so removeOldFileVersion does nothing and isValid
            // returns true.
            removeOldFileVersion(fileProvider)
            isValid(fileProvider)
        }
    }

    /**
     * Deletes every file for this task except the one named by createFileName. The underscore or
     * dot after the id keeps id 4 from matching files of id 42.
     */
    private fun removeOldFileVersion(fileProvider: FileProvider) {
        if (isMultimediaType() && requireMultimedia()) {

            val questFileManager = object : QuestFileManager {}

            val questMultimediaTaskType = type as QuestTaskType.MultimediaTaskType
            val fileExtension = questMultimediaTaskType.fileExtension
            val fileName = questFileManager.createFileName(id.rawValue, fileExtension, dateModify)

            val taskFiles = File(fileProvider.path).listFiles()?.toList().orEmpty()
                .filter {
                    it.name.startsWith("${id.rawValue}_") || it.name.startsWith("${id.rawValue}.") ||
                        it.name == "${id.rawValue}$fileExtension"
                }

            taskFiles.forEach { taskFile ->
                if (fileName != taskFile.name) {
                    taskFile.delete()
                }
            }
        }
    }

    /**
     * Audio tasks use the game audio URL and every other type uses the task media URL. Both are
     * keyed by the task id.
     */
    private fun prepareMediaUrl(task: QuestTask): String {
        return if (task.type == QuestTaskType.Audio) {
            UrlProvider.getQuestGameAudioUrl(task.id.rawValue)
        } else {
            UrlProvider.getQuestTaskMediaUrl(task.id.rawValue)
        }
    }

    /**
     * Only the id is compared, so other field changes are ignored.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return (other as? QuestTask)?.id == id
    }

}

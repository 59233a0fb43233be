package pl.norririo.treespot.questCommon.questTask

import java.io.File
import java.util.Date
import pl.norririo.treespot.coretreespotbridge.file.DateFileManager
import pl.norririo.treespot.coretreespotbridge.file.FileExtension

/**
 * Names the media files of quest tasks "id_modificationTime.ext" and tells whether the stored one is current.
 */
interface QuestFileManager {

    fun isFileUpToDate(dateModify: Date?, files: Collection<File>, id: Int, extension: FileExtension): Boolean =
        QuestDateFileManager.isFileUpToDate(dateModify, files, id, extension)

    fun createFileName(id: Int, extension: FileExtension, dateModify: Date?): String =
        QuestDateFileManager.createFileName(id, extension, dateModify)
}

private object QuestDateFileManager : DateFileManager()

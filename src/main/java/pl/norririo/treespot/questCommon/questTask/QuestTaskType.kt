package pl.norririo.treespot.questCommon.questTask

import pl.norririo.treespot.coretreespotbridge.file.FileExtension

/**
 * Kind of a quest task; [index] is the type number the quest script (Quest.type) and the database use.
 */
sealed class QuestTaskType(val index: Int, val requireMultimedia: Boolean) {

    /** A task that shows a media file stored as "id_modificationTime[fileExtension]". */
    sealed class MultimediaTaskType(index: Int, val fileExtension: FileExtension, requireMultimedia: Boolean = true) :
        QuestTaskType(index, requireMultimedia)

    /** Its picture is optional: needed only when the task has an attachment. */
    object Text : MultimediaTaskType(1, FileExtension.JPG, false)
    object Quiz : QuestTaskType(2, false)
    object Photo : MultimediaTaskType(3, FileExtension.JPG)
    object Audio : MultimediaTaskType(4, FileExtension.MP3)
    object YouTube : QuestTaskType(5, false)
    object Puzzle : MultimediaTaskType(6, FileExtension.JPG)
    object Qr : QuestTaskType(7, false)
    object MaskedPhoto : MultimediaTaskType(8, FileExtension.JPG)
    object Crossword : QuestTaskType(9, false)
    object FindPlace : MultimediaTaskType(10, FileExtension.JPG)
    object ShortPhrases : QuestTaskType(11, false)
    object MatchPhrases : QuestTaskType(12, false)
    object Ar : MultimediaTaskType(13, FileExtension.PNG)
    object Beacon : QuestTaskType(14, false)
}

package pl.norririo.framework.treespot_quest_framework.entities.task

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pl.norririo.treespot.coretreespotbridge.file.FileExtension

/**
 * Kind of a quest task; [index] is the type number of the database and of the quest script (Quest.type).
 */
sealed class QuestTaskType(val index: Int) : Parcelable {

    /** A task showing a media file, stored as "id_modificationTime[fileExtension]". */
    interface HasMultimediaTaskType {
        val fileExtension: FileExtension
    }

    @Parcelize
    object Text : QuestTaskType(1), HasMultimediaTaskType {
        override val fileExtension get() = FileExtension.JPG
    }

    @Parcelize
    object Quiz : QuestTaskType(2)

    @Parcelize
    object Photo : QuestTaskType(3), HasMultimediaTaskType {
        override val fileExtension get() = FileExtension.JPG
    }

    @Parcelize
    object Audio : QuestTaskType(4), HasMultimediaTaskType {
        override val fileExtension get() = FileExtension.MP3
    }

    @Parcelize
    object YouTube : QuestTaskType(5)

    @Parcelize
    object Puzzle : QuestTaskType(6), HasMultimediaTaskType {
        override val fileExtension get() = FileExtension.JPG
    }

    @Parcelize
    object Qr : QuestTaskType(7)

    @Parcelize
    object MaskedPhoto : QuestTaskType(8), HasMultimediaTaskType {
        override val fileExtension get() = FileExtension.JPG
    }

    @Parcelize
    object Crossword : QuestTaskType(9)

    @Parcelize
    object FindPlace : QuestTaskType(10), HasMultimediaTaskType {
        override val fileExtension get() = FileExtension.JPG
    }

    @Parcelize
    object ShortPhrases : QuestTaskType(11)

    @Parcelize
    object MatchPhrases : QuestTaskType(12)

    @Parcelize
    object Ar : QuestTaskType(13), HasMultimediaTaskType {
        override val fileExtension get() = FileExtension.PNG
    }

    @Parcelize
    object Beacon : QuestTaskType(14)

    companion object {
        private val types by lazy {
            listOf(
                Text, Quiz, Photo, Audio, YouTube, Puzzle, Qr, MaskedPhoto,
                Crossword, FindPlace, ShortPhrases, MatchPhrases, Ar, Beacon
            )
        }

        /** The type of a database type number; an unknown number is shown as a text task. */
        fun fromIndex(index: Int): QuestTaskType = types.firstOrNull { it.index == index } ?: Text
    }
}

/*
 * Holds one player's record of a single game within a quest play: scores, skip count, start and
 * end times in whole seconds, the help level used, and task completion as a JSON string. Records
 * are made by the companion factories and refreshed from a QuestGame by prepareForSave on each
 * save. They travel between Android components as Parcelables, so writeToParcel and Creator must
 * keep exactly the same field order.
 */
package pl.norririo.framework.treespot_quest_framework.entities.play

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.library.baseEntity.Entity

data class QuestPlayGame(
    override val id : Int = 0,
    var questId : Int = 0,
    var questPlayId : Int = 0,
    var questGameId : Int = 0,
    var scoreTasks : Int = 0,
    var taskSkipped : Int = 0,
    var timeStartSec : Long = 0L,
    var timeEndSec : Long = 0,
    var scoreBonus : Int = 0,
    var taskCompletion: String = "",
    var helpUsed: HelpUsed = HelpUsed.NO_HELP,
    var tasksSolved : Int = 0,
    var scoreGame : Int = 0,
    var gameDiscovered : Boolean = false
): Entity(id), Parcelable {

    fun wasHelpUsed() = helpUsed != HelpUsed.NO_HELP

    /**
     * Weights the help level from 0 to 2 so that getHintUsed can add it to the skip count; for
     * example, 2 skipped tasks with MOVE_TO_GAME give 2 + 2 = 4 hints.
     */
    fun helpUsedToInt() = when (helpUsed) {
        HelpUsed.NO_HELP -> 0
        HelpUsed.SHOW_MARKER -> 1
        HelpUsed.MOVE_TO_GAME -> 2
    }

    fun getHintUsed() = taskSkipped + helpUsedToInt()
    /**
     * A start time of zero means the game has not begun; wasntStarted is the negation of this
     * check.
     */
    val wasStarted get() = timeStartSec != 0L

    /**
     * Copies the score, skips and solved count from questGame. The start time is set only on the
     * first save and kept after that, while the end time moves to the current time on every call.
     * The game score is kept only when no help was used and becomes 0 otherwise.
     */
    fun prepareForSave(questGame: QuestGame) {
        scoreTasks = questGame.tasksScore
        taskSkipped = questGame.tasksSkipped
        val timeNow = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS).inWholeSeconds
        if (timeStartSec == 0L) {
            timeStartSec = timeNow
        }
        timeEndSec = timeNow
        tasksSolved = questGame.tasksSolved
        scoreGame = if (!wasHelpUsed()) questGame.score else 0
        // Gson serializes taskCompletion as a JSON list, and that text is stored in place of the
        // live object.
        val listType: Type = object : TypeToken<List<Any>>() {}.type
        val json = Gson().toJson(questGame.taskCompletion, listType)
        taskCompletion = json
    }

    val wasntStarted get() = timeStartSec == 0L

    enum class HelpUsed : Parcelable {
        NO_HELP, SHOW_MARKER, MOVE_TO_GAME;

        /**
         * The enum is parcelled by its name. If the parcel holds null, readString()!! throws, and
         * valueOf throws if the name matches no constant.
         */
        class Creator : Parcelable.Creator<HelpUsed> {
            override fun createFromParcel(parcel: Parcel): HelpUsed {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<HelpUsed?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HelpUsed> = Creator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them. HelpUsed is read inline
     * through its own CREATOR, and any non-zero int becomes gameDiscovered = true.
     */
    class Creator : Parcelable.Creator<QuestPlayGame> {
        override fun createFromParcel(parcel: Parcel): QuestPlayGame {
            return QuestPlayGame(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                HelpUsed.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<QuestPlayGame?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestPlayGame> = Creator()

        /**
         * Sets taskSkipped to the quest game's task count, or 0 when tasks is null, so every task
         * counts as skipped until prepareForSave overwrites it.
         */
        fun createForQuest(questGame: QuestGame, questPlayId : Int) = QuestPlayGame(
            questId = questGame.questId,
            questPlayId = questPlayId,
            questGameId = questGame.id,
            taskSkipped = questGame.tasks?.size ?: 0
        )

        /**
         * Starts timing at creation, so wasStarted is true at once and prepareForSave keeps this
         * start time.
         */
        fun createForQuiz(questGame: QuestGame) = QuestPlayGame(
            questGameId = questGame.id,
            timeStartSec = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS).inWholeSeconds
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(questId)
        parcel.writeInt(questPlayId)
        parcel.writeInt(questGameId)
        parcel.writeInt(scoreTasks)
        parcel.writeInt(taskSkipped)
        parcel.writeLong(timeStartSec)
        parcel.writeLong(timeEndSec)
        parcel.writeInt(scoreBonus)
        parcel.writeString(taskCompletion)
        helpUsed.writeToParcel(parcel, flags)
        parcel.writeInt(tasksSolved)
        parcel.writeInt(scoreGame)
        parcel.writeInt(if (gameDiscovered) 1 else 0)
    }

}

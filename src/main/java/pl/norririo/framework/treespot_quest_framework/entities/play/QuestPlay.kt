/*
 * Holds one play of a quest as a parcelable entity. create stamps the start from the wall clock,
 * stores the quest id and a password prepared by QuestPasswordManager, and marks the play as
 * unsaved in customAttributes. prepareForSave later stamps the end time and score, and getState
 * reads progress from which timestamps are nonzero.
 */
package pl.norririo.framework.treespot_quest_framework.entities.play

import android.os.Parcelable

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

import kotlinx.parcelize.Parcelize

import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestPasswordManager
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.library.baseEntity.Entity

@Parcelize
data class QuestPlay(
    override val id: Int = 0,
    var questId: Int = 0,
    var timeStart: Duration = 0.seconds,
    var timeEnd: Duration = 0.seconds,
    var password: String = "",
    var diploma: String = "",
    var synchronized: Boolean = false,
    var score: Int = 0
) : Entity(id),
    Parcelable {

    // Only plays created in memory carry the "savedInDatabase" marker attribute.
    val savedInDatabase: Boolean
        get() = customAttributes["savedInDatabase"] == null

    fun prepareForSave(totalScore: Int) {
        // Overwrites any earlier end time, so a second call keeps only the later stamp and score.
        timeEnd = System.currentTimeMillis().milliseconds
        score = totalScore
    }

    fun getState(): QuestState {
        // Timestamps are truncated to whole seconds, so a timeStart of 0.4 s becomes 0 and gives
        // NOT_STARTED. FINISHED needs a nonzero start as well as a nonzero end.
        return if (this.timeStart.toDouble(DurationUnit.SECONDS).toLong() == 0L) QuestState.NOT_STARTED else {
            if (this.timeEnd.toDouble(DurationUnit.SECONDS).toLong() != 0L) QuestState.FINISHED else QuestState.STARTED
        }
    }

    enum class QuestState {
        NOT_STARTED, STARTED, FINISHED
    }

    companion object {
        fun create(quest: Quest): QuestPlay {
            return QuestPlay(
                id = 0,
                questId = quest.id,
                timeStart = System.currentTimeMillis().milliseconds,
                timeEnd = 0.milliseconds,
                password = QuestPasswordManager.preparePassword(quest.password),
                diploma = ""
            ).apply {
                // savedInDatabase only checks whether this key is present, so any stored value,
                // including this false, makes it report false.
                customAttributes["savedInDatabase"] = false
            }
        }
    }
}

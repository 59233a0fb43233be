package pl.norririo.framework.treespot_quest_framework.extensions

import android.os.Bundle
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask

private const val QUEST_ID = "questId"
private const val QUEST_GAME = "questGame"
private const val QUEST_TASK = "questTask"

/** Puts the id of the quest to play or show into this bundle. */
fun Bundle.putQuestId(questId: Int): Bundle = apply { putInt(QUEST_ID, questId) }

/** The quest id put with [putQuestId]; 0 when the bundle holds none. */
val Bundle.questId: Int
    get() = getInt(QUEST_ID, 0)

fun Bundle.putGame(questGame: QuestGame): Bundle = apply { putParcelable(QUEST_GAME, questGame) }

@Suppress("DEPRECATION")
fun Bundle.getGame(): QuestGame? = getParcelable(QUEST_GAME)

fun Bundle.putQuestTask(questTask: QuestTask): Bundle = apply { putParcelable(QUEST_TASK, questTask) }

@Suppress("DEPRECATION")
fun Bundle.getQuestTask(): QuestTask? = getParcelable(QUEST_TASK)

/** The task put with [putQuestTask]. */
val Bundle.questTask: QuestTask?
    @JvmName("questTask") get() = getQuestTask()

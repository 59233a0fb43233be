package pl.norririo.treespot.questCommon.questGame

import android.os.Bundle

private const val QUEST_GAME_ID = "questGameId"

/** The quest game id this bundle holds; QuestGameId(0) when it holds none. */
fun Bundle.getQuestGameId(): QuestGameId = QuestGameId(getInt(QUEST_GAME_ID, 0))

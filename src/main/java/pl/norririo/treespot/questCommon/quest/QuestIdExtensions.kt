package pl.norririo.treespot.questCommon.quest

import android.os.Bundle

private const val QUEST_ID = "questId"

/** Puts the id of a quest into this bundle (the key the quest screens and tasks read). */
fun Bundle.putQuestId(questId: QuestId): Bundle = apply { putInt(QUEST_ID, questId.rawValue) }

/** The quest id put with [putQuestId]; QuestId(0) when the bundle holds none. */
fun Bundle.getQuestId(): QuestId = QuestId(getInt(QUEST_ID, 0))

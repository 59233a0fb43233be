package pl.norririo.treespot.questCommon.sendGame

import android.content.Context
import pl.norririo.library.androidSharedPreferencesLibrary.Preferences
import pl.norririo.treespot.questCommon.quest.QuestId

/**
 * [SendQuestPreferences] kept in the shared preferences where a finished quest game adds its quest id
 * (GamesPreferences of the quest framework): a quest stays there until its results were sent.
 */
class SendQuestSharedPreferences(
    context: Context
) : Preferences(PREFERENCES_NAME, context), SendQuestPreferences {

    override fun loadQuestsToSend(): List<QuestId> =
        prefs.getStringSet(GAMES_TO_SEND, emptySet()).orEmpty()
            .mapNotNull { it.toIntOrNull() }
            .map { QuestId(it) }

    override fun removeQuest(questId: QuestId) {
        val questsToSend = prefs.getStringSet(GAMES_TO_SEND, emptySet()).orEmpty().toHashSet()
        questsToSend.remove(questId.rawValue.toString())
        editor.putStringSet(GAMES_TO_SEND, questsToSend).apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "QUEST_GAMES_PREFERENCES"
        private const val GAMES_TO_SEND = "GAMES_TO_SEND"
    }
}

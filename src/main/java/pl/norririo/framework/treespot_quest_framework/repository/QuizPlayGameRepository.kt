package pl.norririo.framework.treespot_quest_framework.repository

import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager

/**
 * The plays of quizzes (quest games played on their own), kept like the plays of quest games.
 */
class QuizPlayGameRepository(databaseManager: AbstractDatabaseManager) : QuestPlayGameRepository(databaseManager) {

    /**
     * The player names typed for quizzes during this run of the app, by quiz (quest game) id.
     */
    object Memory {
        private val names = mutableMapOf<Int, String>()

        /** Forgets the name typed for the quiz, as when the quiz starts again. */
        fun clearName(questGameId: Int) {
            names.remove(questGameId)
        }
    }
}

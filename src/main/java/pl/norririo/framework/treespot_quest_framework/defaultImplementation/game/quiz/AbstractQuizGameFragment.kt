/*
 * Base fragment for quiz games, using the quiz layout. When a quest game arrives, it asks the
 * shared game view model to build a manager backed by a quiz repository over the quest database.
 * It then hands that manager to onGameManagerReady.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quiz

import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.AbstractGameFragment
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.repository.QuizPlayGameRepository
import pl.norririo.framework.treespot_quest_framework.R

abstract class AbstractQuizGameFragment : AbstractGameFragment() {

    override val layoutId: Int = R.layout.fragment_quiz_game

    override fun initializeGame(questGame: QuestGame) {
        onGameManagerReady(gameViewModel.initialize(
                questGame,
                QuizPlayGameRepository(QuestDatabaseManager)))
    }
}

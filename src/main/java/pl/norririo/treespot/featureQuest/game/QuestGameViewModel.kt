/*
 * Lets the base GameViewModel obtain its game manager. createGameManager returns a BaseGameManger
 * built from the quest game and the play repository passed in, so no other manager type is ever
 * chosen here.
 */
package pl.norririo.treespot.featureQuest.game

import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.BaseGameManger
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.GameManager
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.GameViewModel
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.repository.PlayGameRepository

class QuestGameViewModel : GameViewModel() {
    override fun createGameManager(questGame: QuestGame, gamePlayRepository: PlayGameRepository): GameManager = BaseGameManger(questGame, gamePlayRepository)
}

/*
 * Adds nothing to AbstractQuestViewModel; all behaviour is inherited from it.
 */
package pl.norririo.treespot.featureQuest.game

import pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.quest.AbstractQuestViewModel

class QuestGameDetailViewModel: AbstractQuestViewModel(){


}

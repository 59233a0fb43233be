/*
 * Supplies QuestGameInsideDialogFragment as the game fragment of the inherited dialog base,
 * creating a new instance on each call.
 */
package pl.norririo.treespot.featureQuest.game

import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.AbstractGameFragment
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.AbstractGameDialog

class GameDialog : AbstractGameDialog() {
    override fun getGameDialogFragment(): AbstractGameFragment = QuestGameInsideDialogFragment()
}

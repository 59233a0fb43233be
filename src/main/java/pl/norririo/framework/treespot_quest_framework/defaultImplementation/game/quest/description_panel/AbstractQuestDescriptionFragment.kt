/*
 * Base fragment that shows the current quest game in a description panel, delegating all rendering
 * to a lazily built binder.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.description_panel

import android.view.ViewGroup
import pl.norririo.framework.core_treespot_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.view.FullScreenAwareSlidingPanel

abstract class AbstractQuestDescriptionFragment: ArgumentProcessorFragment() {

    /**
     * The binder is created on first use, so the view must already exist. A null view fails the
     * cast, and a detached fragment fails requireContext.
     */
    protected open val questDescriptionBinder by lazy {  BaseQuestDescriptionBinder(view as ViewGroup, requireContext())  }

    fun rebind(quest: Quest, currentGame: QuestGame) {
        // A quest without games returns early and binds nothing.
        val games = quest.games ?: return
        // This is the current game's zero-based index within the quest, or -1 if it is absent.
        val ordinal = games.indexOfFirst { it.id == currentGame.id }
        questDescriptionBinder.bind(currentGame, ordinal, games.size)
    }

    fun observePanel(slidingPanelView: FullScreenAwareSlidingPanel) {
        questDescriptionBinder.bindPanel(slidingPanelView)
    }

}

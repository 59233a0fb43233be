/*
 * Shows quest progress as a current game out of a game count, passing the values to a binder that
 * is built anew from the current view on each access.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.progress

import android.os.Bundle
import android.view.ViewGroup
import pl.norririo.framework.core_treespot_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.treespot_quest_framework.R

open class QuestProgressFragment : ArgumentProcessorFragment() {

    override val layoutId = R.layout.fragment_quest_progress

    // bound to the current view (a fragment on the back stack gets a new one)
    protected open val questProgressBinder: BaseQuestProgressBinder
        get() = BaseQuestProgressBinder(view as ViewGroup, requireContext())

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Resets the display to zero of zero on each restore, so real progress appears only after
        // a later rebind.
        questProgressBinder.bind(0, 0)
    }

    fun rebind(
        currentGame: Int,
        gameSize: Int
    ) {
        questProgressBinder.bind(currentGame, gameSize)
    }
}

/*
 * Supplies the quest task screen to the framework's abstract fragment by choosing its view model,
 * binder and layout.
 */
package pl.norririo.treespot.featureQuest.game

import androidx.lifecycle.ViewModelProviders
import android.view.ViewGroup
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.binder.BaseQuestTaskBinder
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.questTask.AbstractQuestTaskFragment
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.questTask.AbstractQuestTaskViewModel

class QuestTaskFragment : AbstractQuestTaskFragment() {
    /**
     * Created on first read and scoped to this fragment, so it lives as long as the fragment's
     * view model store.
     */
    override val questTaskViewModel: AbstractQuestTaskViewModel by lazy {
        ViewModelProviders.of(this)
            .get(QuizTaskViewModel::class.java)

    }

    /**
     * Must first be read once the view exists, since view is null before then and the cast would
     * throw.
     */
    override val questTaskBinder: BaseQuestTaskBinder by lazy {
        BaseQuestTaskBinder(
            view as ViewGroup,
            requireContext(),
            childFragmentManager)
    }

    override val layoutId: Int = R.layout.fragment_quest_task
}

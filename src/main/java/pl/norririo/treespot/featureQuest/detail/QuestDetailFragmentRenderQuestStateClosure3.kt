/*
 * Handles a click on a view by navigating from the quest detail screen to the quest diploma
 * destination, passing the quest's id in the arguments.
 */
package pl.norririo.treespot.featureQuest.detail

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.questCommon.quest.QuestDetail
import pl.norririo.treespot.questCommon.quest.putQuestId

internal class QuestDetailFragmentRenderQuestStateClosure3(
    private val questDetail: QuestDetail,
    private val fragment: QuestDetailFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The id comes from the QuestDetail captured when this handler was built, not from state
        // read at click time.
        val bundle = Bundle().putQuestId(questDetail.id)
        fragment.findNavController().navigate(R.id.action_questDetailFragment2_to_feature_quest_diploma, bundle)
    }
}

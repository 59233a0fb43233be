package pl.norririo.treespot.featureQuest.questSummary.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.findNavController

/**
 * Supplies the [ViewModelStore] scoped to the navigation graph with the given id.
 */
internal class QuestSummaryFragmentSpecialInlinedNavGraphViewModelDefaultClosure(
    private val fragment: Fragment,
    private val navGraphId: Int
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = fragment.findNavController()
        .getViewModelStoreOwner(navGraphId)
        .viewModelStore

}

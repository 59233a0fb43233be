/*
 * Supplies on demand the ViewModelStore of a navigation graph, so view models are shared across
 * that graph's destinations.
 */
package pl.norririo.treespot.featureQuest.diploma.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.findNavController

class QuestDiplomaFragmentSpecialInlinedNavGraphViewModelDefaultClosure(
    private val fragment: Fragment,
    private val navGraphId: Int,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Looked up at each call rather than stored, because the fragment can only find its
        // NavController once it is attached.
        return fragment.findNavController().getViewModelStoreOwner(navGraphId).viewModelStore
    }
}

/*
 * Supplies the ViewModelStore scoped to the navigation graph navGraphId, found through the
 * fragment's NavController each time it is invoked.
 */
package pl.norririo.treespot.featureQuest.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.findNavController

class QuestHomeFragmentSpecialInlinedNavGraphViewModelDefaultClosure(
    private val fragment: Fragment,
    private val navGraphId: Int
) :
    () -> ViewModelStore {
    override fun invoke() =
        fragment.findNavController().getViewModelStoreOwner(navGraphId).viewModelStore

}

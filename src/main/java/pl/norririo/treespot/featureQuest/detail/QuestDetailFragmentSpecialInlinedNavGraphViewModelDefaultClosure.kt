/*
 * Supplies the ViewModelStore of the back-stack entry for navGraphId, so that destinations of that
 * graph share the view models created in it.
 */
package pl.norririo.treespot.featureQuest.detail

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.findNavController

class QuestDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure(
    private val fragment: Fragment,
    @IdRes private val navGraphId: Int
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Throws if the fragment has no NavController or navGraphId is not on the back stack.
        val owner = fragment.findNavController().getViewModelStoreOwner(navGraphId)
        return owner.viewModelStore
    }
}

/*
 * Hands out, when invoked, the ViewModelStore of the navigation graph navGraphId, so view models
 * kept there are shared across that graph's destinations.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.trip.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.findNavController

// Supplies the ViewModelStore scoped to the given navigation graph.
class TripModifiersListFragmentSpecialInlinedNavGraphViewModelDefaultClosure3(private val fragment: Fragment, private val navGraphId: Int) :
    () -> ViewModelStore {
    /**
     * The lookup runs on every call, and the graph must then be on the back stack.
     */
    override fun invoke(): ViewModelStore =
        fragment.findNavController()
            .getViewModelStoreOwner(navGraphId).viewModelStore
}

/*
 * Supplies the ViewModelStore of a navigation graph, so view models taken from it are shared
 * across that graph's destinations rather than tied to one fragment.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busStop.detail

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.findNavController

/** Supplies the view model store of the navigation graph [navGraphId]. */
class BusStopDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure(
    private val fragment: Fragment,
    @IdRes private val navGraphId: Int
) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        // Navigation throws IllegalArgumentException if navGraphId is not on the back stack.
        return fragment.findNavController().getViewModelStoreOwner(navGraphId).viewModelStore
    }
}

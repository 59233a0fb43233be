/*
 * Lazily supplies the ViewModelStore of the navigation graph navGraphId, so ViewModels created
 * with it are shared across destinations in that graph.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.foundConnections

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.findNavController

class FoundConnectionsFragmentSpecialInlinedNavGraphViewModelDefaultClosure(
    private val fragment: Fragment,
    private val navGraphId: Int
) : () -> ViewModelStore {
    /**
     * Resolved again on each call, and the graph must be on the back stack at that moment.
     */
    override fun invoke(): ViewModelStore =
        fragment.findNavController().getViewModelStoreOwner(navGraphId).viewModelStore
}

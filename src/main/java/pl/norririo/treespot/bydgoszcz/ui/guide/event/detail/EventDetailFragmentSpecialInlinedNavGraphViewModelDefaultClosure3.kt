/*
 * Each call looks up the NavController again and returns the ViewModelStore owned by graph
 * navGraphId. That graph must be on the back stack, or the call throws.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.event.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.findNavController

class EventDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure3(private val fragment: Fragment, private val navGraphId: Int) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.findNavController().getViewModelStoreOwner(navGraphId).viewModelStore
    }
}

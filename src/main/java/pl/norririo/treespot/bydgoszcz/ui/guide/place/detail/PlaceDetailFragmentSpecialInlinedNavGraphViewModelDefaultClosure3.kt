/*
 * Returns, on each call, the ViewModelStore owned by the navigation graph whose id was given,
 * scoping view models to that graph.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.place.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.findNavController

class PlaceDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure3(
    private val fragment: Fragment,
    private val navGraphId: Int,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // The graph must already be on the fragment's back stack when this runs, or the
        // NavController lookup throws.
        return fragment.findNavController().getViewModelStoreOwner(navGraphId).viewModelStore
    }
}

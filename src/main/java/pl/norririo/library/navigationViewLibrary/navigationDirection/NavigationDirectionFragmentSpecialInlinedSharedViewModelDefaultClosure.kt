/*
 * Supplies the hosting activity as the view model owner, so the view model is shared across the
 * activity. It must run only while the fragment is attached, because requireActivity throws
 * otherwise.
 */
package pl.norririo.library.navigationViewLibrary.navigationDirection

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class NavigationDirectionFragmentSpecialInlinedSharedViewModelDefaultClosure(private val fragment: Fragment) : ()->ViewModelOwner {
    override fun invoke() = ViewModelOwner.from(
        fragment.requireActivity() as ViewModelStoreOwner,
        fragment.requireActivity() as SavedStateRegistryOwner
    )
}

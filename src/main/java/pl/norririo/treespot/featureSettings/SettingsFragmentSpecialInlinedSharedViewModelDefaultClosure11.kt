/*
 * Builds a fresh ViewModelOwner from the fragment's hosting activity on each call, so view models
 * resolved through it share the activity's store.
 */
package pl.norririo.treespot.featureSettings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

/**
 * Share ViewModel between fragment and activity
 */
class SettingsFragmentSpecialInlinedSharedViewModelDefaultClosure11(private val fragment: Fragment) : Function0<ViewModelOwner> {
    /**
     * requireActivity throws when the fragment is not attached, so invoke this only while
     * attached.
     */
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(
        fragment.requireActivity() as ViewModelStoreOwner,
        fragment.requireActivity() as SavedStateRegistryOwner
    )
}

/*
 * Wraps the stored callbacks as a Koin ViewModelOwner whenever invoked, fitting the owner factory
 * parameter type.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.mainMap

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class MainMapFeatureActivitySpecialInlinedViewModelDefaultClosure9(private val callbacks: ComponentCallbacks) : () -> ViewModelOwner {
    /**
     * The store-owner cast is mandatory and throws on mismatch; the saved-state cast falls back to
     * null.
     */
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
}

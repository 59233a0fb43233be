/*
 * Defers fetching an AndroidNavigationViewModel from Koin until invoked, forwarding the captured
 * qualifier, owner supplier and parameters unchanged, so the store that holds the instance is
 * whatever the owner supplier returns.
 */
package pl.norririo.componentMainMap.features.map.hud

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import pl.norririo.library.navigationViewLibrary.AndroidNavigationViewModel

class MainMapHudFragmentSpecialInlinedSharedViewModelDefaultClosure8(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // The owner supplier runs at call time, so with an activity owner every call returns the
        // instance kept in that activity's store.
        return fragment.getSharedViewModel<AndroidNavigationViewModel>(qualifier, owner, parameters)
    }
}

/*
 * Obtains the shared HomeViewModel through Koin on demand, using a supplied function to pick the
 * owner whose ViewModelStore holds it.
 */
package pl.norririo.treespot.bydgoszcz.ui.home

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HomeFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?,
) : () -> HomeViewModel {
    /**
     * The owner function is passed through as is, so fragments whose owner resolves to the same
     * store get the same instance.
     */
    override fun invoke(): HomeViewModel =
        fragment.getSharedViewModel<HomeViewModel>(
            qualifier,
            owner,
            parameters,
        )
}

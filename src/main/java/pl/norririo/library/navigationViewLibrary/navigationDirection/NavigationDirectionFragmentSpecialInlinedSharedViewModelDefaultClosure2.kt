/*
 * Lazily fetches the activity-shared NavigationDirectionViewModel through Koin. The qualifier, the
 * owner supplier and the optional parameters are passed through unchanged. The owner supplier is
 * typically the default-closure class, which resolves to the hosting activity.
 */
package pl.norririo.library.navigationViewLibrary.navigationDirection

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NavigationDirectionFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: ()->ViewModelOwner,
    private val parameters: (()->ParametersHolder)?
) : () -> NavigationDirectionViewModel {
    override fun invoke() = fragment.getSharedViewModel<NavigationDirectionViewModel>(qualifier, owner, parameters)
}

/*
 * Packages a Koin shared-view-model lookup as a no-argument function, so each call resolves an
 * OldPhotoViewModel through the owner the stored lambda supplies.
 */
package pl.norririo.library.oldPhotoLibrary.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class OldPhotoMapFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    private val thisSharedViewModel: Fragment, private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Nothing is looked up when this object is built; the lookup runs on each call, with the
        // owner and parameters lambdas passed on unevaluated.
        return thisSharedViewModel.getSharedViewModel<OldPhotoViewModel>(qualifier, owner, parameters)
    }
}

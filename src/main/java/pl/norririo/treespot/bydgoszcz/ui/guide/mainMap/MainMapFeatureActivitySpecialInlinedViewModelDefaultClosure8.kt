/*
 * Supplies the Koin lookup of AndroidNavigationViewModel as a function object. The lookup runs
 * only when invoke is called, not when the object is built.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.mainMap

import android.content.ComponentCallbacks
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norririo.library.navigationViewLibrary.AndroidNavigationViewModel

class MainMapFeatureActivitySpecialInlinedViewModelDefaultClosure8(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val owner: () -> ViewModelOwner, private val parameters: (() -> ParametersHolder)?) : () -> ViewModel {
    /**
     * The cast throws ClassCastException unless callbacks is a ComponentActivity. The qualifier,
     * owner supplier and optional parameters are passed to Koin unchanged.
     */
    override fun invoke(): ViewModel = (callbacks as ComponentActivity).getViewModel<AndroidNavigationViewModel>(qualifier, owner, parameters)
}

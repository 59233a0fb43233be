/*
 * Provides the OfflineQuestsViewModel as a no-argument function typed only as ViewModel. It uses
 * Koin's shared-view-model lookup for the fragment, so the fragment and the owner returned by the
 * supplied lambda share one instance.
 */
package pl.norririo.treespot.featureSettings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.featureSettings.viewModels.OfflineQuestsViewModel

/**
 * Share OfflineQuestsViewModel of the hosting activity with the fragment
 */
class SettingsFragmentSpecialInlinedSharedViewModelDefaultClosure10(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // The owner lambda picks which ViewModelStore keeps the instance; the parameters only take
        // effect when the instance is first created in that store.
        return fragment.getSharedViewModel<OfflineQuestsViewModel>(
            qualifier = qualifier,
            owner = owner,
            parameters = parameters
        )
    }
}

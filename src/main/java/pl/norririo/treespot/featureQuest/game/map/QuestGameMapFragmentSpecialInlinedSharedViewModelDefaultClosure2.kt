/*
 * A factory for the user location view model that runs only when invoked, so it can back a lazy
 * property. Each call resolves the model through the fragment's Koin shared view model helper.
 */
package pl.norririo.treespot.featureQuest.game.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel

/**
 * Resolves the shared user location view model through Koin.
 */
class QuestGameMapFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> UserLocationViewModel {
    override fun invoke(): UserLocationViewModel {
        // The owner lambda chooses which ViewModel store is used. Fragments that resolve with the
        // same owner get the same instance, and the qualifier and parameters narrow the lookup and
        // feed its creation.
        return fragment.getSharedViewModel<UserLocationViewModel>(
            qualifier = qualifier,
            owner = owner,
            parameters = parameters
        )
    }
}

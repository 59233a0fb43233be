/*
 * A factory that resolves the quest game map view model when invoked, using the fragment's Koin
 * shared view model helper.
 */
package pl.norririo.treespot.featureQuest.game.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the shared quest game map view model through Koin.
 */
internal class QuestGameMapFragmentSpecialInlinedSharedViewModelDefaultClosure4(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> QuestGameMapViewModel {
    override fun invoke(): QuestGameMapViewModel {
        // The store comes from the owner lambda, so screens that share that owner work on one view
        // model instance. The qualifier and parameters are passed on unchanged.
        return fragment.getSharedViewModel<QuestGameMapViewModel>(
            qualifier = qualifier,
            owner = owner,
            parameters = parameters
        )
    }
}

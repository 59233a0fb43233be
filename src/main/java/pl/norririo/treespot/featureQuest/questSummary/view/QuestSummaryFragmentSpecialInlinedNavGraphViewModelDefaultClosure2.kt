/*
 * A function value that turns the qualifier and optional parameter supplier captured at
 * construction into a view model factory when it is invoked.
 */
package pl.norririo.treespot.featureQuest.questSummary.view

import androidx.lifecycle.ViewModelProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

/**
 * Supplies a Koin backed [ViewModelProvider.Factory] for the navigation graph scoped view model.
 */
internal class QuestSummaryFragmentSpecialInlinedNavGraphViewModelDefaultClosure2(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Each invocation builds a new KoinViewModelFactory and hands both captured values on
        // unchanged.
        return KoinViewModelFactory(
            qualifier,
            parameters
        )
    }

}

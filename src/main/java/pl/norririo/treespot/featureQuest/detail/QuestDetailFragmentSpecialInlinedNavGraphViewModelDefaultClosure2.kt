/*
 * Supplies a ViewModelProvider.Factory built from an optional Koin qualifier and an optional lazy
 * source of parameters.
 */
package pl.norririo.treespot.featureQuest.detail

import androidx.lifecycle.ViewModelProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class QuestDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure2(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Each call creates a new factory, and both nullable arguments are passed through
        // unchanged.
        return KoinViewModelFactory(qualifier, parameters)
    }
}

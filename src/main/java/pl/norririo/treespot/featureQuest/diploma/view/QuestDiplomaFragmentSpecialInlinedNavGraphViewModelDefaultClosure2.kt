/*
 * Supplies a ViewModelProvider.Factory backed by Koin, carrying the optional qualifier and
 * parameters into the factory it builds.
 */
package pl.norririo.treespot.featureQuest.diploma.view

import androidx.lifecycle.ViewModelProvider
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class QuestDiplomaFragmentSpecialInlinedNavGraphViewModelDefaultClosure2(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // A new factory is built on every invocation.
        return KoinViewModelFactory(qualifier = qualifier, parameters = parameters)
    }
}

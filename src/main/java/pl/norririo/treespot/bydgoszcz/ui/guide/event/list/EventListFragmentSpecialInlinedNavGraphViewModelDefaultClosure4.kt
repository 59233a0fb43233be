/*
 * Each call creates a KoinViewModelFactory from the stored qualifier and parameters, so it can
 * serve as a ViewModelProvider factory.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.event.list

import androidx.lifecycle.ViewModelProvider
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class EventListFragmentSpecialInlinedNavGraphViewModelDefaultClosure4(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // No instance is kept, so every invoke yields a separate factory object.
        return KoinViewModelFactory(qualifier, parameters)
    }
}

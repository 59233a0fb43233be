/*
 * Acts as a zero-argument function that builds a KoinViewModelFactory from its stored qualifier
 * and parameters supplier.
 */
package pl.norririo.treespot.featureQuest.home

import androidx.lifecycle.ViewModelProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class QuestHomeFragmentSpecialInlinedNavGraphViewModelDefaultClosure2(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) :
    () -> ViewModelProvider.Factory {
    /**
     * Each call returns a new factory, and a null qualifier or parameters supplier is passed along
     * as given.
     */
    override fun invoke(): ViewModelProvider.Factory = KoinViewModelFactory(qualifier, parameters)
}

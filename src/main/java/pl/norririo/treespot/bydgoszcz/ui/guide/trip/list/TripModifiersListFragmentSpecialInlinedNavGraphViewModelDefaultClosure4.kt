/*
 * Builds a Koin-backed view model factory each time it is invoked, forwarding the qualifier and
 * parameter definition it was created with.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.trip.list

import androidx.lifecycle.ViewModelProvider
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

// Supplies a Koin-backed factory for the nav-graph scoped view model.
class TripModifiersListFragmentSpecialInlinedNavGraphViewModelDefaultClosure4(private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    () -> ViewModelProvider.Factory {
    /**
     * A new factory is made on each call; either argument may be null.
     */
    override fun invoke(): ViewModelProvider.Factory = KoinViewModelFactory(qualifier, parameters)
}

/*
 * Produces a Koin-backed view model factory. The optional qualifier and parameters are passed
 * through unchanged, so the factory can resolve the requested view model with them.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busStop.detail

import androidx.lifecycle.ViewModelProvider
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

/** Supplies a [KoinViewModelFactory] for the given [qualifier] and [parameters]. */
class BusStopDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure2(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModelProvider.Factory {
    /**
     * A new factory is built on every call; nothing is cached.
     */
    override operator fun invoke(): ViewModelProvider.Factory = KoinViewModelFactory(qualifier, parameters)
}

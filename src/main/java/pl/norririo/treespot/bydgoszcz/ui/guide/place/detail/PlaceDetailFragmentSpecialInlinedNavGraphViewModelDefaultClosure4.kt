/*
 * Creates a fresh KoinViewModelFactory whenever invoked, passing along the qualifier and parameter
 * definition captured when this object was made.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.place.detail

import androidx.lifecycle.ViewModelProvider

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory

class PlaceDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure4(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModelProvider.Factory {
    /**
     * Null qualifier or parameters are passed through as they are; this class adds no defaults of
     * its own.
     */
    override fun invoke(): ViewModelProvider.Factory =
        KoinViewModelFactory(
            qualifier = qualifier,
            parameters = parameters
        )
}

package pl.norririo.treespot.coretreespotbridge.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Creates view models declared in Koin, with the given [qualifier] and [parameters].
 */
class KoinViewModelFactory(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        GlobalContext.get().get(modelClass.kotlin, qualifier, parameters)
}

/** Factory of the view models kept in a navigation graph's store. */
fun navGraphFactoryProducer(qualifier: Qualifier?, parameters: ParametersDefinition?): ViewModelProvider.Factory =
    KoinViewModelFactory(qualifier, parameters)

/** Factory of the view models kept in a given store. */
fun storeFactoryProducer(qualifier: Qualifier?, parameters: ParametersDefinition?): ViewModelProvider.Factory =
    KoinViewModelFactory(qualifier, parameters)

/** Factory of the view models kept in the store of a navigation graph of a given controller. */
fun controllerNavGraphFactoryProducer(qualifier: Qualifier?, parameters: ParametersDefinition?): ViewModelProvider.Factory =
    KoinViewModelFactory(qualifier, parameters)

/*
 * Gives fragments lazy ViewModel delegates whose instances live in a chosen ViewModelStore: either
 * a navigation graph's back-stack entry or a store supplied by the caller. Creation is handed to
 * factory producers that receive a Koin qualifier and parameters. Each function builds a store
 * lambda and passes it, with a factory lambda, to createViewModelLazy. Nothing is resolved until
 * the Lazy is first read, and that read must happen on the main thread.
 */
package pl.norririo.treespot.coretreespotbridge.extensions

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@MainThread
inline fun <reified VM : ViewModel> Fragment.navGraphViewModel(
    navGraphId: Int,
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<VM> {
    // Runs only on first access, so by then the fragment must be inside a NavHost.
    // getViewModelStoreOwner fails if navGraphId is not on the back stack.
    val storeProducer: () -> ViewModelStore = {
        findNavController().getViewModelStoreOwner(navGraphId).viewModelStore
    }
    return createViewModelLazy(
        VM::class,
        storeProducer,
        factoryProducer = { navGraphFactoryProducer(qualifier, parameters) })
}

/**
 * ViewModel Lazy by store parameter
 */
@MainThread
inline fun <reified VM : ViewModel> Fragment.storeViewModel(
    noinline storeProducer: () -> ViewModelStore,
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<VM> = createViewModelLazy(VM::class,
    storeProducer,
    factoryProducer = { storeFactoryProducer(qualifier, parameters) })

@MainThread
inline fun <reified VM : ViewModel> Fragment.navGraphViewModel(
    noinline controllerProducer: () -> NavController,
    navGraphId: Int,
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<VM> {

    // The controller comes from the caller's lambda, not findNavController, and is evaluated only
    // when the Lazy is first read.
    val storeProducer: () -> ViewModelStore = {
        controllerProducer().getViewModelStoreOwner(navGraphId).viewModelStore
    }
    return createViewModelLazy(
        VM::class, storeProducer,
        factoryProducer = { controllerNavGraphFactoryProducer(qualifier, parameters) })
}

/*
 * Caches view models by view name: get creates one on the first request and reuses it after,
 * remove clears and drops it, and subclasses can hook both events.
 */
package pl.norririo.library.mvvm.architecture.viewModelStore

import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

/**
 * Keeps one view model per view name until the view removes it.
 */
abstract class BaseViewModelStore<T : BaseCoroutineViewModel> {

    private val instances = mutableMapOf<String, T>()

    fun get(viewName: String, create: () -> T): T =
        instances.getOrPut(viewName) {
            create().also { onInstanceCreated(it, viewName) }
        }

    fun remove(viewName: String) {
        // An unknown name returns early, so neither forceOnCleared nor onInstanceRemoved runs for
        // it.
        val instance = instances.remove(viewName) ?: return
        instance.forceOnCleared()
        onInstanceRemoved(viewName)
    }

    protected open fun onInstanceCreated(newInstance: T, viewName: String) {
    }

    protected open fun onInstanceRemoved(viewName: String) {
    }
}

/*
 * Reports each view model creation and removal in the store, logging only after the base store's
 * own handling has run. The logger is built lazily on first use.
 */
package pl.norririo.library.mvvm.architecture.viewModelStore

import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

abstract class LoggingBaseViewModelStore<T : BaseCoroutineViewModel> : BaseViewModelStore<T>() {

    private val logger: ViewModelStoreLogger by lazy {
        // this::class names the concrete subclass, not this abstract class.
        ViewModelStoreLogger(this::class.java.simpleName)
    }

    override fun onInstanceCreated(newInstance: T, viewName: String) {
        super.onInstanceCreated(newInstance, viewName)
        logger.logCreated(viewName)
    }

    override fun onInstanceRemoved(viewName: String) {
        super.onInstanceRemoved(viewName)
        logger.logRemoved(viewName)
    }
}

/*
 * Adds a one-shot start: the first start() runs doStart. wasStarted is set only after doStart
 * returns, so later calls do nothing.
 */
package pl.norririo.library.mvvm.architecture.viewModel

@Deprecated("Use ViewModel with viewModelScope, don't store LiveData in ViewModel - use Flow instead!")
abstract class CoroutineViewModel : BaseCoroutineViewModel() {

    private var wasStarted = false

    fun start() {
        if (!wasStarted) {
            doStart()
            wasStarted = true
        }
    }

    protected abstract fun doStart()
}

/*
 * A ViewModel that is also a coroutine scope and a lifecycle owner. Its coroutines run on the
 * provider's main dispatcher under one shared job. Its lifecycle is moved to STARTED when the
 * object is constructed and to DESTROYED when it is cleared.
 */
package pl.norririo.library.mvvm.architecture.viewModel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import pl.norririo.coroutinedispatchers.DispatcherProvider

@Deprecated("Use ViewModel with viewModelScope, don't store LiveData in ViewModel - use Flow instead!")
abstract class BaseCoroutineViewModel : ViewModel(), CoroutineScope, LifecycleOwner {

    private val job: CompletableJob = Job()
    override val lifecycle: LifecycleRegistry = LifecycleRegistry(this)

    override val coroutineContext: CoroutineContext = job + DispatcherProvider.main

    init {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    /**
     * The job is cancelled first, so every coroutine launched in this scope is stopped before the
     * lifecycle reaches DESTROYED.
     */
    override fun onCleared() {
        job.cancel()
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onCleared()
    }

    /**
     * Lets code in the same module run the cleanup directly.
     */
    internal fun forceOnCleared() {
        onCleared()
    }
}

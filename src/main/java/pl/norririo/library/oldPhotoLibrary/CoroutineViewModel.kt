package pl.norririo.library.oldPhotoLibrary

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * A [ViewModel] that is its own coroutine scope and lifecycle: it observes from [start] until it is cleared.
 */
abstract class CoroutineViewModel : ViewModel(), CoroutineScope, LifecycleOwner {

    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    private val lifecycleRegistry = LifecycleRegistry.createUnsafe(this)

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /** Starts the model once; later calls do nothing. */
    fun start() {
        if (lifecycleRegistry.currentState == Lifecycle.State.INITIALIZED) {
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
            doStart()
        }
    }

    protected abstract fun doStart()

    override fun onCleared() {
        super.onCleared()
        if (lifecycleRegistry.currentState != Lifecycle.State.INITIALIZED) {
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
        cancel()
    }
}

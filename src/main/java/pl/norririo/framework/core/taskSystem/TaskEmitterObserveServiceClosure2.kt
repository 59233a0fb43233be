package pl.norririo.framework.core.taskSystem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

// Subscribes the listener to the service states and keeps the subscription until the coroutine is cancelled.
internal class TaskEmitterObserveServiceClosure2(
    private val emitter: TaskEmitter,
    private val serviceListener: (TaskServiceState) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val disposable = emitter.observeServiceWithIdle.subscribe(
            TaskEmitterObserveServiceDisposableClosure2x1(serviceListener),
            TaskEmitterObserveServiceDisposableClosure2x2(serviceListener)
        )
        try {
            awaitCancellation()
        } finally {
            disposable.dispose()
        }
    }
}

/*
 * Turns a Throwable into an ERROR service state by wrapping it in a RequestFailure, and hands that
 * state to the listener.
 */
package pl.norririo.framework.core.taskSystem

import pl.norririo.library.mvvm.architecture.error.RequestFailure

internal class TaskEmitterObserveServiceDisposableClosure2x2(private val serviceListener: (TaskServiceState) -> Unit) :
    (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        serviceListener(TaskServiceState.ERROR(requestFailure = RequestFailure(throwable)))
    }
}

/*
 * Wraps a listener as a function value that passes WORKING, IDLE and ERROR service states to it
 * unchanged.
 */
package pl.norririo.framework.core.taskSystem

internal class TaskEmitterObserveServiceDisposableClosure2x1(
    val serviceListener: (TaskServiceState) -> Unit
) : (TaskServiceState) -> Unit {

    override fun invoke(state: TaskServiceState) {
        when (state) {
            is TaskServiceState.WORKING -> serviceListener(state)
            TaskServiceState.IDLE -> serviceListener(state)
            is TaskServiceState.ERROR -> serviceListener(state)

        }
    }
}

/*
 * Base class for a background job bound to a ServiceTask. execute logs the task key and delegates
 * to the subclass's doExecute, wrapping the state receiver so each emitted TaskState gets this
 * task's key. receiverInterferer sets a state's progress and cancel flags and drops the state once
 * isInterrupted is true.
 */
package pl.norririo.framework.core.taskSystem

import java.io.IOException

abstract class BackgroundTask(
    val serviceTask: ServiceTask,
    val breakExecutionIfFails: Boolean = false,
    val canBeCancelled: Boolean = true,
    val showOnNotification: Boolean = true,
    val needsInternetConnection: Boolean = false

) {

    /**
     * While true, receiverInterferer stops forwarding task states to its receiver.
     */
    var isInterrupted = false

    // Sets the progress bar and cancel button flags, then forwards the state unless the task was interrupted
    internal val receiverInterferer: (TaskState, Boolean, (TaskState) -> Unit) -> Unit = { taskState, needTaskValue, trueReceiver ->
        taskState.showInProgressBar = needTaskValue
        taskState.showCancelButton = canBeCancelled
        if(isInterrupted.not())
            trueReceiver(taskState)

    }

    @Throws(IOException::class)
    open suspend fun execute(
        taskStateReceiver: (TaskState) -> Unit,
        errorReceiver: (TaskServiceState.ERROR) -> Unit = { }
    ) {
        println("EXECUTE TASK ${serviceTask.key}")
        doExecute({
            // This replaces any key the subclass set, so receivers can always tell which task a
            // state belongs to.
            val fixedTaskState = it.copy(taskKey = serviceTask.key)
            taskStateReceiver(fixedTaskState)
        }, errorReceiver)
    }

    @Throws(IOException::class)
    abstract suspend fun doExecute(receiver:(TaskState)->Unit, errorReceiver:(TaskServiceState.ERROR)->Unit)

    open fun doOnError(throwable: Throwable) {

    }

}

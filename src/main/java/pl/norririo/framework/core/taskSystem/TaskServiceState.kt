/*
 * Closed set of task service states: working on a list of tasks, idle, or failed with a request
 * failure.
 */
package pl.norririo.framework.core.taskSystem

import pl.norririo.library.mvvm.architecture.error.RequestFailure

sealed class TaskServiceState {

   class WORKING(val tasks : List<ServiceTask>) : TaskServiceState()
    object IDLE : TaskServiceState()


    /**
     * Without explicit arguments, errorCode is -1 and customAttributes is a fresh empty map for
     * each instance.
     */
    class ERROR(
        val requestFailure: RequestFailure,
        val errorCode: Int = -1,
        val customAttributes : HashMap<String, Any> = HashMap()
    ) : TaskServiceState()
}

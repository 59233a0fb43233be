/*
 * Abstract lifecycle service that picks which background tasks to run from a start Bundle, with
 * subclasses supplying the full task list and the stop behaviour.
 */
package pl.norririo.framework.core.taskSystem

import android.os.Bundle
import androidx.lifecycle.LifecycleService
import pl.norririo.framework.core.extensions.getServiceTaskWeight

abstract class GatherBackgroundTaskService : LifecycleService() {


    open fun pickTasks(extras: Bundle): List<BackgroundTask> {
        // A positive START_ALL weight returns every loaded task in load order, with no per-task
        // filtering.
        val result: List<BackgroundTask> = if (extras.getServiceTaskWeight(ServiceTaskConstants.START_ALL) > 0) {
            loadTaskList(extras)
        } else {
            val loadedTasks = loadTaskList(extras)
            println("LOADED TASKS $loadedTasks")
            println("EXTRAS $extras")
            loadedTasks
                .filter {
                    extras.getServiceTaskWeight(it.serviceTask) > 0
                }
                .sortedByDescending {
                    extras.getServiceTaskWeight(it.serviceTask)
                }
                .also {
                    println("FILTERED $it")
                }
        }
        println("RESULT $result")
        return result
    }

    protected abstract fun loadTaskList(extras: Bundle) : List<BackgroundTask>

    protected abstract fun stopTaskService()


}

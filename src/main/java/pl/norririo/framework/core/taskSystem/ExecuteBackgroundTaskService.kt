/*
 * Runs queued background tasks one at a time inside an Android service. onStartCommand either
 * stops the service when the extras carry a cancel weight, or appends picked tasks to a shared
 * queue under its lock and starts a single IO coroutine only if none is running. That coroutine
 * runs each task through executeTask, which checks the connection first when the task needs it. A
 * failure ends the run only if the task asks for that. Once the loop ends, a locked block picks
 * success, a relaunch for late tasks, or a report of unfinished ones; the default success and
 * failure handlers call stopTaskService.
 */
package pl.norririo.framework.core.taskSystem

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import java.io.IOException
import java.net.UnknownHostException
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.extensions.getServiceTaskWeight
import pl.norririo.library.androidUtilsLibrary.isConnectedToInternet
import pl.norririo.library.mvvm.architecture.error.NoInternetException
import pl.norririo.library.mvvm.architecture.error.RequestFailure

abstract class ExecuteBackgroundTaskService : GatherBackgroundTaskService() {

    protected var currentTask : BackgroundTask? = null
    abstract val emitter: TaskEmitter


    open val baseTaskReceiver : (TaskState) -> Unit = { taskState ->
        emitter.pushTaskState(taskState)
    }

    open val removeWithApplication = true

    private val tasksQueue: Queue<BackgroundTask> = ConcurrentLinkedQueue()
    /**
     * Read and written only under the tasksQueue lock. It is true while a worker coroutine owns
     * the queue, so a later start command only enqueues tasks and reports WORKING instead of
     * launching a second loop.
     */
    private var serviceStarted = false
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.extras?.let { extras ->
            if (extras.getServiceTaskWeight(ServiceTaskConstants.CANCEL) > 0) {
                stopTaskService()
                emitter.pushServiceState(TaskServiceState.IDLE)
                return START_NOT_STICKY
            } else {
                synchronized(tasksQueue) {
                    tasksQueue.addAll(pickTasks(extras))
                    if (serviceStarted.not()) {
                        serviceStarted = true
                        executeServiceTasks()
                    } else {
                        emitter.pushServiceState(TaskServiceState.WORKING(tasksQueue.map{ it.serviceTask }))
                    }
                }
                return START_STICKY_COMPATIBILITY
            }
        }
        // Only an intent without extras reaches this line.
        return super.onStartCommand(intent, flags, startId)
    }


    private fun executeServiceTasks() {
        lifecycleScope.launch(DispatcherProvider.IO) {
            var task : BackgroundTask? = null
            var failed = false
            while (tasksQueue.isNotEmpty()) {
                emitter.pushServiceState(TaskServiceState.WORKING(tasksQueue.map{ it.serviceTask }))
                // peek rather than poll keeps the running task in the queue. WORKING lists
                // therefore include it, and after a breaking failure it is among the unfinished
                // tasks.
                task = tasksQueue.peek()
                // On cancellation the loop exits with the peeked task still queued.
                if (!isActive) break
                try {
                    currentTask = task
                    executeTask(task!!)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    // When this returns false the error is absorbed: the task is removed below and
                    // the next one runs.
                    val needStopService = takeCareOfError(task!!, e)
                    if (needStopService) {
                        onErrorInImportantTask(e)
                        failed = true
                        break
                    }
                }
                tasksQueue.remove()
            }
            // The loop reads the queue without the lock, so tasks can arrive between its last
            // emptiness check and this point. onStartCommand saw serviceStarted as true and did
            // not launch a worker. Rechecking here under the same lock catches that case: a
            // non-empty queue without failure relaunches the loop.
            synchronized(tasksQueue) {
                serviceStarted = false
                if (tasksQueue.isEmpty()) {
                    onTaskExecutedSuccessfully()
                } else if (!failed) {
                    serviceStarted = true
                    executeServiceTasks()
                } else {
                    val lastTasks = tasksQueue.toList()
                    onSomeTasksFailed(lastTasks)
                }
            }
        }
    }


    open fun onErrorInImportantTask(t: Throwable) {
        emitter.pushServiceState(
            TaskServiceState.ERROR(
                RequestFailure(t)
            )
        )
    }

    open fun onSomeTasksFailed(unfinishedTasks : List<BackgroundTask>) {
        ServiceLogger.log("Service unfinished ${unfinishedTasks.size} tasks")
        ServiceLogger.logTasks(unfinishedTasks)
        stopTaskService()
    }
    open fun onTaskExecutedSuccessfully() {
        ServiceLogger.log("Service finished all tasks")
        emitter.pushServiceState(TaskServiceState.IDLE)
        stopTaskService()
    }
    @Throws(IOException::class, NoInternetException::class)
    open suspend fun executeTask(task: BackgroundTask) {
        doBeforeExecution(task)
        if(task.needsInternetConnection) {
            if(isConnectedToInternet()) {
                task.execute(baseTaskReceiver){ errorState ->
                    emitter.pushServiceState(errorState)
                }
            } else {
                // The ERROR state with code 503 is pushed before throwing. The thrown exception
                // then goes through takeCareOfError like any task failure.
                val errorState = TaskServiceState.ERROR(RequestFailure(UnknownHostException()), errorCode = 503)
                emitter.pushServiceState(errorState)
                throw NoInternetException(this)
            }
        } else {
            task.execute(baseTaskReceiver){ errorState ->
                emitter.pushServiceState(errorState)
            }
        }
    }


    open fun takeCareOfError(task: BackgroundTask, throwable: Throwable): Boolean {
        task.doOnError(throwable)
        return task.breakExecutionIfFails
    }

    open fun doBeforeExecution(task: BackgroundTask) {

    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        if(removeWithApplication)
            stopTaskService()
    }

    override fun stopTaskService() {
        ServiceLogger.log("Service is stoping")
        // The task only stops if its own code checks this flag. The pushed TaskState then hides
        // the progress bar.
        currentTask?.isInterrupted = true
        emitter.taskStateRelay.pushToRelay(TaskState(taskKey = "").apply { showInProgressBar = false })
        stopSelf()
    }


}

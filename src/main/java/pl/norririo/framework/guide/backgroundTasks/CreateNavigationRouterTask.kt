/*
 * Runs as a background task that reports a preparing state, then waits until the database signals
 * its data is ready and the repository has built a navigation router, then reports a ready state.
 */
package pl.norririo.framework.guide.backgroundTasks

import io.reactivex.schedulers.Schedulers

import kotlin.Unit

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.backgroundTasks.taskStates.preparingRouterTask
import pl.norririo.framework.guide.backgroundTasks.taskStates.routerReadyTask
import pl.norririo.framework.guide.repository.RouterRepository

class CreateNavigationRouterTask(
    val database: ControlledDatabase
) : BackgroundTask(
    serviceTask = TreespotTaskConstants.CREATE_NAVIGATION_ROUTER_TASK
) {

    override suspend fun doExecute(
        receiver: (TaskState) -> Unit,
        errorReceiver: (TaskServiceState.ERROR) -> Unit
    ) {
        receiver(preparingRouterTask)
        createNavigationRouter(RouterRepository())
        receiver(routerReadyTask)
    }

    private fun createNavigationRouter(routerRepository: RouterRepository) {
        // Subscription starts on the computation scheduler, but blockingFirst still holds the
        // thread running doExecute until the first result arrives; the router is mapped to Unit
        // and dropped, and any error is rethrown, so the ready state is not sent.
        database.dataReady
            .subscribeOn(Schedulers.computation())
            .flatMapSingle { routerRepository.createNavigationRouter() }
            .map { }
            .blockingFirst()
            .also {
                println("RESULT")
            }
    }
}

/*
 * Builds the base router from the GPX route segments of every trip item once the database reports
 * its data ready. It runs as a background task that sends a preparing state before the build and a
 * ready state after it. The build blocks the thread running doExecute, so the ready state follows
 * only a finished build.
 */
package pl.norririo.framework.guide.backgroundTasks

import io.reactivex.Single

import kotlin.Unit

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.backgroundTasks.taskStates.preparingRouterTask
import pl.norririo.framework.guide.backgroundTasks.taskStates.routerReadyTask
import pl.norririo.framework.guide.repository.ItemRepository
import pl.norririo.framework.guide.converters.SimpleItemConverter
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.coretreespotbridge.gpx.GpxConverter
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment

class CreateRouterTask(
    val database: ControlledDatabase
) : BackgroundTask(
    serviceTask = TreespotTaskConstants.CREATE_BASE_ROUTER_TASK,
    breakExecutionIfFails = true
) {

    override suspend fun doExecute(
        receiver: (TaskState) -> Unit,
        errorReceiver: (TaskServiceState.ERROR) -> Unit
    ) {
        receiver(preparingRouterTask)
        createBasicRouter()
        receiver(routerReadyTask)
    }

    private fun createBasicRouter() {
        // With no subscribeOn, the query and the build run on the calling thread; only the first
        // dataReady emission is used, and blockingFirst rethrows any error.
        database.dataReady
            .flatMapSingle { loadGpx() }
            .map { TreespotApplication.controlledRouter.createBasicRouter(it) }
            .blockingFirst()
            .also {
                println(it)
            }
    }

    /**
     * Trip items are queried and converted, then each item's id loads its segments and all of them
     * are flattened into one list: trips with 3 and 2 segments give 5, and no trips give an empty
     * list.
     */
    private fun loadGpx(): Single<List<RouteSegment>> =
        ItemRepository(SimpleItemConverter())
            .getAndConvertItems(
                ItemSqlBuilder()
                    .filterByType { FilterOption.EQ(it, ItemType.TRIP) }
                    .buildSql()
            )
            .map { items -> items.flatMap { GpxConverter("gpx").loadSegmentsFromGpx(TreespotApplication.application, it.id) } }
}

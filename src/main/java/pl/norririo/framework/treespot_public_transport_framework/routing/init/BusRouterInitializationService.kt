/*
 * Runs bus router construction as an Android background service. The companion's defaultStart
 * builds a bundle naming the create-bus-router task and starts this service with the application
 * context. The service's task list is a single CreateBusRouterTask wired to the current public
 * transport database and the injected router and settings, and its emitter is RouterTaskEmitter.
 */
package pl.norririo.framework.treespot_public_transport_framework.routing.init

import android.os.Bundle
import org.koin.android.ext.android.inject
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.staticFactories.IntentFactory
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.ExecuteBackgroundTaskService
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_public_transport_database.PublicTransportDatabaseManager
import pl.norririo.framework.treespot_public_transport_framework.backgroundTasks.CreateBusRouterTask
import pl.norririo.framework.treespot_public_transport_framework.settings.AbstractPublicTransportSettings
import pl.norririo.framework.treespot_public_transport_framework.taskFactory.PublicTransportTaskConstants

/**
 * Used for RouterIngredients initialization. After all tasks are executed, Router itself will be created.
 * Should be triggered each time the database is switched or a new router item is inserted.
 */
class BusRouterInitializationService : ExecuteBackgroundTaskService() {

  /**
   * Resolved lazily by Koin on first access, which happens when loadTaskList builds the task.
   */
  private val router: ControlledBusRouter by inject()
  private val settings: AbstractPublicTransportSettings by inject()

  override val emitter: TaskEmitter
    get() = RouterTaskEmitter

  /**
   * The extras are ignored, and the current database is read when the list is built, so a database
   * switched afterwards needs another start.
   */
  override fun loadTaskList(extras: Bundle): List<BackgroundTask> = listOf(
    CreateBusRouterTask(
      database = PublicTransportDatabaseManager.currentDatabase,
      controllerBusRouter = router,
      settings = settings
    )
  )

  override fun stopTaskService() {
    stopSelf()
  }

  companion object {
    /**
     * Can be fired statically to trigger service start.
     */
    fun defaultStart() {
      val bundle = Bundle()
      // Tags the bundle with the create-bus-router task identifier, which the started intent
      // carries.
      bundle.putServiceTask(PublicTransportTaskConstants.CREATE_BUS_ROUTER_TASK)
      val intent = IntentFactory.createWithBundle(TreespotApplication.application, BusRouterInitializationService::class.java, bundle)
      // Uses the application context, so this can be called without any Activity or other context.
      TreespotApplication.application.startService(intent)
    }
  }
}

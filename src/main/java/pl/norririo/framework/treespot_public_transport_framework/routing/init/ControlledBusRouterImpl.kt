/*
 * Keeps one BusRouter and a queue of callbacks waiting for it. initListeners starts
 * BusRouterInitializationService on a database switch or a router item insert. createBusRouter
 * builds the router, publishes PREPARING then CREATED, and runs the queued callbacks.
 * postOnBusRouter and getRouter act at once when a router exists and otherwise wait in that queue.
 */
package pl.norririo.framework.treespot_public_transport_framework.routing.init

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import pl.norririo.framework.core_database.updateService.UpdateFinishedGateway
import pl.norririo.framework.treespot_public_transport_framework.entities.BusRouterIngredients
import pl.norririo.framework.treespot_public_transport_framework.routing.BusRouter
import pl.norririo.framework.treespot_public_transport_framework.settings.AbstractPublicTransportSettings

/**
 * Used to store single [BusRouter] instance.
 */
class ControlledBusRouterImpl(private val publicTransportSettings: AbstractPublicTransportSettings) : ControlledBusRouter {
  /**
   * Stored router instance. Used as singleton.
   */
  protected var busRouter: BusRouter? = null

  /**
   * Callbacks posted before any router existed; createBusRouter runs them in order.
   */
  private val busRouterRunnables: MutableList<(BusRouter) -> Unit> = ArrayList()

  /**
   * Should be called once after creation of this class.
   * Listens on [UpdateFinishedGateway.databaseUpdateEmitter] and starts [BusRouterInitializationService]
   * whenever the database is switched or a router item is inserted.
   */
  override fun initListeners() {
    UpdateFinishedGateway.databaseUpdateEmitter.subscribe { action ->
      if (action == "action_database_switched" || action == "action_router_item_inserted") {
        BusRouterInitializationService.defaultStart()
      }
    }
  }

  override fun postOnBusRouter(onRouterRunnable: (BusRouter) -> Unit) {
    if (busRouter != null) onRouterRunnable.invoke(busRouter!!)
    else busRouterRunnables.add(onRouterRunnable)
  }

  override fun createBusRouter(ingredients: BusRouterIngredients) {
    // If the BusRouter constructor throws, the state stays PREPARING and queued callbacks stay
    // queued.
    BusRouterStateGateway.busRouterState.onNext(BusState.PREPARING)
    busRouter = BusRouter(ingredients, publicTransportSettings)
    BusRouterStateGateway.busRouterState.onNext(BusState.CREATED)
    for (busRouterRunnable in busRouterRunnables) {
      busRouterRunnable.invoke(busRouter!!)
    }
    // Clearing keeps a later createBusRouter call from running the same callbacks again.
    busRouterRunnables.clear()
  }


  override fun isAlive(): Boolean = busRouter != null

  /**
   * The coroutine resumes right away if a router exists; otherwise it waits until createBusRouter
   * runs the queued resume.
   */
  override suspend fun getRouter(): BusRouter = suspendCoroutine {
    postOnBusRouter { router ->
      it.resume(router)
    }
  }
}

/*
 * Defines the contract for owning one BusRouter: building it from ingredients, reporting whether
 * it exists, and running callers on it now or once it is built.
 */
package pl.norririo.framework.treespot_public_transport_framework.routing.init

import pl.norririo.framework.treespot_public_transport_framework.entities.BusRouterIngredients
import pl.norririo.framework.treespot_public_transport_framework.routing.BusRouter

interface ControlledBusRouter {

  fun isAlive(): Boolean
  suspend fun getRouter(): BusRouter
  fun postOnBusRouter(onRouterRunnable: (BusRouter) -> Unit)
  fun initListeners()
  fun createBusRouter(ingredients: BusRouterIngredients)
}

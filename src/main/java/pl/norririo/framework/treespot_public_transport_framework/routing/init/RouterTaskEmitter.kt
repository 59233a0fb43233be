package pl.norririo.framework.treespot_public_transport_framework.routing.init

import pl.norririo.framework.core.taskSystem.TaskEmitter

/**
 * Used to put tasks on queue related to [BusRouterInitializationService]
 */
object RouterTaskEmitter : TaskEmitter()

package pl.norririo.framework.guide.router

import pl.norririo.framework.core.taskSystem.TaskEmitter

/**
 * Used to put tasks on queue related to [RouterInitializationService]
 */
object RouterTaskEmitter : TaskEmitter()

package pl.norririo.framework.core.taskSystem

/**
 * Observes the state of the background task service.
 */
interface TaskServiceObserver {

    /**
     * Hands every state of the service to [serviceListener], starting with the current one,
     * until the calling coroutine is cancelled.
     */
    suspend fun observeService(serviceListener: (TaskServiceState) -> Unit)
}

/*
 * Runs BusRouterPrepareQueueClosure1x1x1 over each node list concurrently in the given scope and
 * stores the flattened results in test. The reference is set only once every job has been awaited;
 * if any job throws, await rethrows and test is left unchanged.
 */
package pl.norririo.framework.treespot_public_transport_framework.routing

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher

internal class BusRouterPrepareQueueClosure(
    private val test: AtomicReference<List<BusRouterNode>?>,
    private val lists: List<List<BusRouterNode>>,
    private val router: BusRouter,
    private val state: BusRouterState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Every lane runs on its own thread pool; results are collected in lane order
        test.set(lists.map { list ->
            val newFixedThreadPoolContext = Executors.newCachedThreadPool()
            coroutineScope.async(
                newFixedThreadPoolContext.asCoroutineDispatcher(),
                block = BusRouterPrepareQueueClosure1x1x1(router, list, state)
            )
        }.flatMap { it.await() })
    }
}

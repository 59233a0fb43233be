package pl.norririo.framework.treespot_public_transport_framework.routing

import kotlinx.coroutines.CoroutineScope

// Expands one chunk of the queue into its follow-up nodes
internal class BusRouterPrepareQueueClosure1x1x1(
        private val router: BusRouter,
        private val nodes: List<BusRouterNode>,
        private val state: BusRouterState
) : suspend (CoroutineScope) -> List<BusRouterNode> {

    override suspend fun invoke(scope: CoroutineScope): List<BusRouterNode> {
        return router.prepareNodes(nodes, state)
    }
}

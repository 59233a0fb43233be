/*
 * Searches a public transport network for routes between two stops, or between two coordinates, by
 * expanding route nodes round by round. Each round first moves the nodes that reach the
 * destination into a result map keyed by route hash. It then expands the remaining nodes into
 * their children, or into walking connections once the state is WALK_ITERATION. A small state
 * machine decides after each round whether to keep searching, allow one more round, add walking
 * legs or stop. Both phases split the queue into chunks run in parallel coroutines, so the shared
 * result map is written only under its own lock.
 */
package pl.norririo.framework.treespot_public_transport_framework.routing

import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import pl.norririo.framework.treespot_public_transport_database.sqlBuilder.BusStopSqlBuilder
import pl.norririo.framework.treespot_public_transport_framework.entities.BusRouterIngredients
import pl.norririo.framework.treespot_public_transport_framework.entities.database.BusStop
import pl.norririo.framework.treespot_public_transport_framework.repository.BusStopRepository
import pl.norririo.framework.treespot_public_transport_framework.routing.BusRouterState.*
import pl.norririo.framework.treespot_public_transport_framework.settings.AbstractPublicTransportSettings
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

class BusRouter(private val routerIngredients: BusRouterIngredients,
                private val publicTransportSettings: AbstractPublicTransportSettings) {

    /**
     * Seeds the queue with one node per direction serving the first stop, plus walk nodes when
     * walking is allowed. It then runs at most maxIterations rounds and wraps the collected
     * results in a BusRouteManager for the given date.
     */
    fun findRoutes(firstStopId: Int, lastStopId: Int, date: Date): BusRouteManager {
        // Keyed by routeHash, so a route reached by two nodes is kept only once.
        val results = hashMapOf<String, BusRouterNode>()
        val directions: Map<Int, Int> = routerIngredients.directionsAtStop(firstStopId)
        // Every seed node gets this same set instance as its skip set, holding all directions
        // available at the start stop.
        var skipDirs = HashSet<Short>()
        directions.forEach { direction ->
            skipDirs.add(direction.key.toShort())
        }
        var nextQueue: MutableList<BusRouterNode> = mutableListOf()

        // The key is a direction id despite the variable name. Its value, the direction's stop id,
        // is always present because the key comes from the same map.
        directions.keys.forEach { originStopId ->
            val busRouterNode = BusRouterNode(
                    firstStopId = firstStopId,
                    directionId = originStopId,
                    directionStopId = directions[originStopId]!!).apply { this.skip = skipDirs }
            nextQueue.add(busRouterNode)
        }
        var publicTransportState = SEARCH
        //WALK
        if(publicTransportSettings.maxWalkDistance > 0.0f) {
            // Keys are stops reachable on foot from the first stop, and values are their
            // distances.
            val walkDirections: Map<Int, Float> = routerIngredients.distancesAtStop(firstStopId)
            walkDirections.keys.forEach { originStopId ->
                val busStopWalkNode = BusRouterWalkNode(firstStopId = firstStopId, lastStopId = originStopId,
                        distance = walkDirections[originStopId] ?: 0.0f).apply { this.skip = skipDirs }
                nextQueue.add(busStopWalkNode)
            }
        }

        var destDirections = routerIngredients.directionsAtStop(lastStopId).toMutableMap()
        // The extra -1 entry lets nodes whose directionId is -1 pass the destination check in
        // prepareNextQueue alongside the real directions at the last stop.
        destDirections[-1] = -1
        for (iteration in 0 until publicTransportSettings.maxIterations) {
            // Finished nodes enter results before the state update, so prepareState sees this
            // round's result count.
            nextQueue = prepareNextQueues(nextQueue, lastStopId, destDirections, results).toMutableList()
            publicTransportState = prepareState(publicTransportState, results.size, iteration)
            if(publicTransportState == FINISH) {
                break
            }
            // Any state that reaches this line is not FINISH, so the remaining queue is expanded
            // for the next round.
            if (results.values.isEmpty() || publicTransportState != FINISH) {
                nextQueue = prepareQueue(publicTransportState, nextQueue).toMutableList()
            }
        }

        return BusRouteManager(routerIngredients, publicTransportSettings, results.values.toList().filterNotNull(), date)
    }

    /**
     * Builds an origin pseudo stop with id -1 and a destination pseudo stop with id -2 at the
     * given coordinates. It links them by walk distance to every stored stop within
     * maxWalkDistance, then runs the stop-id search between them.
     */
    fun findRoutes(firstPosition: LatLngAlt, endPosition: LatLngAlt, date: Date): BusRouteManager {
        val builder = BusStopSqlBuilder()
        val sql: RawSql = builder.withAll().buildSql()

        val busStops = BusStopRepository().simpleGetAndConvertItems(sql)
        val originBusStop = BusStop(id = -1, name = firstPosition.toGeographicCoordinateFormat(), position = firstPosition)
        val destinationBusStop = BusStop(id = -2, name = endPosition.toGeographicCoordinateFormat(), position = endPosition)
        busStops.filter { busStop -> busStop.position != null }.forEach { busStop ->
            val distanceToOrigin = firstPosition.distanceToPoint(busStop.position!!)
            if(distanceToOrigin.inMeters <= publicTransportSettings.maxWalkDistance) {
                // Distances are recorded outward from the origin pseudo stop, which is what
                // distancesAtStop(-1) reads to seed walk nodes.
                routerIngredients.injectStopDistance(Pair(originBusStop.id,
                        mutableMapOf(Pair(busStop.id, distanceToOrigin.inMeters.toFloat()))))
            }
            val distanceToDestination = endPosition.distanceToPoint(busStop.position!!)
            if(distanceToDestination.inMeters <= publicTransportSettings.maxWalkDistance) {
                // The link is reversed here: it runs from the real stop into the destination
                // pseudo stop.
                routerIngredients.injectStopDistance(Pair(busStop.id,
                        mutableMapOf(Pair(destinationBusStop.id, distanceToDestination.inMeters.toFloat()))))
            }
        }
        val busRouteManager = findRoutes(originBusStop.id, destinationBusStop.id, date)
        // Injected distances are removed after the search, so later searches do not see these
        // pseudo stops.
        routerIngredients.clearStopDistances()
        return busRouteManager
    }


    /**
     * Changes state only once at least one result exists. From SEARCH it goes straight to
     * WALK_ITERATION when results reach defaultMinResultCount, otherwise to LAST_ITERATION.
     * LAST_ITERATION goes to WALK_ITERATION, and anything else goes to FINISH. With
     * defaultMinResultCount 3 and one result, the states run SEARCH, LAST_ITERATION,
     * WALK_ITERATION, FINISH over three rounds.
     */
    private fun prepareState(publicTransportState: BusRouterState, resultsSize: Int, iteration: Int): BusRouterState {
        var state: BusRouterState = publicTransportState
        if(resultsSize > 0 && iteration < publicTransportSettings.maxIterations) {
            state = if(state == SEARCH && resultsSize >= publicTransportSettings.defaultMinResultCount) {
                WALK_ITERATION
            } else {
                when (state) {
                    SEARCH -> LAST_ITERATION
                    LAST_ITERATION -> WALK_ITERATION
                    else -> FINISH
                }
            }
        }
        return state
    }

    /**
     * Nodes in a destination direction that goesTo the last stop become results, and all other
     * nodes are carried over. A finished node whose routeHash is already stored is dropped rather
     * than carried over.
     */
    internal fun prepareNextQueue(queue: List<BusRouterNode>, lastStopId: Int,
                                  destDirections: Map<Int, Int>, results: HashMap<String, BusRouterNode>): List<BusRouterNode> {
        val nextQueue: MutableList<BusRouterNode> = Collections.synchronizedList(LinkedList<BusRouterNode>())
        queue.forEach { node ->
            if(destDirections.containsKey(node.directionId) &&
                    node.goesTo(routerIngredients, lastStopId, publicTransportSettings.walkSpeed)) {
                val nodeHash = node.routeHash(routerIngredients)
                // Locked because several coroutines call this method on the same map at once. The
                // check and the insert must happen together so that the first node per hash wins.
                synchronized(results) { if(!results.containsKey(nodeHash)) {
                    node.apply {
                        this.lastStopId = lastStopId
                        checkDirectionStops(routerIngredients)
                    }
                    results[nodeHash] = node
                } }
            } else {
                nextQueue.add(node)
            }
        }
        return nextQueue
    }

    private fun prepareNextQueues(queue: List<BusRouterNode>, lastStopId: Int,
                                  destDirections: Map<Int, Int>, results: HashMap<String, BusRouterNode>): List<BusRouterNode> {
        // Queues under 20 stay one chunk. Larger ones are cut into chunks of size/5, which gives
        // five chunks or one more for a remainder; 23 nodes give chunks of 4, so six chunks.
        val corePoolSizeToSplit = if(queue.size < 20) {
            queue.size
        } else {
            queue.size / 5
        }
        // An empty queue gives size 0, which chunked rejects, so it is wrapped as one empty chunk.
        val queueByPool: List<List<BusRouterNode>> = if(corePoolSizeToSplit == 0) listOf(queue) else queue.chunked(corePoolSizeToSplit)
        return runBlocking {
            val queues = queueByPool.map { poolQueue ->
                val executor: ExecutorService = Executors.newCachedThreadPool()
                val dispatcher = executor.asCoroutineDispatcher()
                async(dispatcher) {
                    prepareNextQueue(poolQueue, lastStopId, destDirections, results)
                }
            }
            val finalQueue = mutableListOf<BusRouterNode>()
            // Awaiting in chunk order keeps carried-over nodes in their input order.
            queues.forEach {
                finalQueue.addAll(it.await())
            }
            return@runBlocking finalQueue
        }
    }

    /**
     * Uses the same chunking as prepareNextQueues but with size/4 chunks. The closure receives the
     * shared reference, the chunks, this router and the state. The list left in the reference when
     * runBlocking returns becomes the new queue.
     */
    private fun prepareQueue(publicTransportState: BusRouterState, nextQueue: List<BusRouterNode>): List<BusRouterNode> {
        val newQueue = AtomicReference<List<BusRouterNode>?>(
                Collections.synchronizedList(LinkedList<BusRouterNode>()))
        val corePoolSizeToSplit = if(nextQueue.size < 20) {
            nextQueue.size
        } else {
            nextQueue.size / 4
        }
        val queueByPool = if(corePoolSizeToSplit == 0) listOf(nextQueue) else nextQueue.chunked(corePoolSizeToSplit)
        runBlocking(block = BusRouterPrepareQueueClosure(newQueue, queueByPool, this, publicTransportState))
        return newQueue.get()!!
    }

    private fun prepareNode(node: BusRouterNode, publicTransportState: BusRouterState): List<BusRouterNode> {
        // In WALK_ITERATION nodes grow only walking connections; in other states they grow their
        // regular children.
        return if(publicTransportState == WALK_ITERATION) {
            node.connectedNodes(BusConnectionType.WALK, routerIngredients, publicTransportSettings)
        } else {
            node.getChildren(routerIngredients, publicTransportSettings)
        }
    }

    /**
     * Concatenates the expansions of the given nodes in order. It is internal so closure classes
     * such as BusRouterPrepareQueueClosure1x1x1 can call it per chunk.
     */
    internal fun prepareNodes(nodes: List<BusRouterNode>, publicTransportState: BusRouterState): List<BusRouterNode> {
        val queue = mutableListOf<BusRouterNode>()
        nodes.forEach { node ->
            queue.addAll(prepareNode(node, publicTransportState))
        }
        return queue
    }
}

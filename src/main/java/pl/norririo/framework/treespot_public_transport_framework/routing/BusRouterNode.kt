/*
 * Represents one leg of a route search; previous links each node back to the start, so a leaf
 * holds a whole candidate route. getChildren expands a node through connectedNodes and filters
 * buses by the shared skip set. Before a route is read out, each leg's lastStopId is taken from
 * the next leg's firstStopId.
 */
package pl.norririo.framework.treespot_public_transport_framework.routing

import java.util.concurrent.atomic.AtomicLong
import pl.norririo.framework.treespot_public_transport_framework.entities.BusRoute
import pl.norririo.framework.treespot_public_transport_framework.entities.BusRouteNode
import pl.norririo.framework.treespot_public_transport_framework.entities.BusRouterIngredients
import pl.norririo.framework.treespot_public_transport_framework.settings.AbstractPublicTransportSettings

open class BusRouterNode(var directionStopId: Int, val firstStopId: Int, val directionId: Int, var lastStopId: Int = 0) {
    companion object {
        /**
         * Counts every node ever built, walk nodes included, since init runs for subclasses too;
         * nothing here resets it.
         */
        val counter = AtomicLong()
    }

    init {
        counter.incrementAndGet()
    }

    /**
     * Ride time from firstStopId to the given stop on this direction, as the ingredients report
     * it; walkSpeed is unused here. goesTo treats only negative results as unreachable, so 0
     * counts.
     */
    open fun timeTo(routerIngredients: BusRouterIngredients, lastStopId: Int, walkSpeed: Float) = routerIngredients.timeBetweenStopIdAndStopIdAtDirectionId(firstStopId, lastStopId, directionId)
    open fun goesTo(routerIngredients: BusRouterIngredients, lastStopId: Int, walkSpeed: Float) = timeTo(routerIngredients, lastStopId, walkSpeed) >= 0

    /**
     * Direction ids, as Short, that descendants may not board again; getChildren hands one shared
     * set to all siblings.
     */
    var skip: HashSet<Short>? = null

    open var previous: BusRouterNode? = null

    /**
     * Ids run from this node back to the start, so the last leg comes first; a nonzero parent id
     * replaces the direction id, so routes differing only in sibling directions share a hash.
     */
    fun routeHash(routerIngredients: BusRouterIngredients): String {
        var node: BusRouterNode? = this
        val list = mutableListOf<Int>()
        while (node != null) {
            val parent = routerIngredients.directionParentId(node.directionId)
            list.add(if (parent == 0) node.directionId else parent)
            node = node.previous
        }
        return RoutingUtils.join("-", list)
    }

    /**
     * Walking from this node back to the start, each previous leg gets its lastStopId from its
     * child before its own stops are looked up, and -1 is left alone. Bus legs then take
     * directionStopId from the first stop between firstStopId and lastStopId, keeping it on an
     * empty or null list.
     */
    fun checkDirectionStops(routerIngredients: BusRouterIngredients){
        var node: BusRouterNode? = this
        while (node != null) {
            if(node.previous != null && (node.previous == null || node.previous!!.lastStopId != -1)) {
                node.previous!!.lastStopId = node.firstStopId
            }
            if(!node.isWalk()) {
                val directionStops = routerIngredients.directionStopsFromStopId(node.firstStopId, node.lastStopId, node.directionId)
                if (!directionStops.isNullOrEmpty() && (directionStops.firstOrNull()?.directionStopId != node.directionStopId)) {
                    node.directionStopId = directionStops.firstOrNull()?.directionStopId ?: 0
                }
            }

            node = node.previous
        }
    }

    /**
     * A bus child is kept only if its direction is not in skip, and kept directions are added to a
     * copy of skip; walks always pass. E.g. skip {3} with candidates on 3, 5 and 7 returns 5 and
     * 7, both sharing skip {3,5,7}.
     */
    fun getChildren(routerIngredients: BusRouterIngredients, publicTransportSettings: AbstractPublicTransportSettings): MutableList<BusRouterNode> {
        val list = mutableListOf<BusRouterNode>()
        val ret = mutableListOf<BusRouterNode>()
        val sk = HashSet(skip)
        list.addAll(this.connectedNodes(BusConnectionType.ANY, routerIngredients, publicTransportSettings))
        list.forEach {
            if(it.directionId != -1){
                if (skip?.contains(it.directionId.toShort()) != true) {
                    sk.add(it.directionId.toShort())
                    ret.add(it)
                }
            }
            else{
                ret.add(it)
            }
        }

        ret.forEach{it.skip = sk}

        return ret
    }

    open fun connectedNodes(
        type: BusConnectionType,
        routerIngredients: BusRouterIngredients,
        publicTransportSettings: AbstractPublicTransportSettings): List<BusRouterNode> {
        // first bus per direction and shortest walk per target stop, only for stops after firstStopId
        val directions = LinkedHashMap<Int, BusRouterNode>()
        val walks = LinkedHashMap<Int, BusRouterWalkNode>()
        // Stops up to and including firstStopId are passed over; if firstStopId is not on the
        // direction, nothing is returned.
        var start = true
        routerIngredients.stopsAtDirection(directionId).forEach {
            if(it.stopId == firstStopId){
                start = false
                return@forEach
            }
            if(start){
                return@forEach
            }

            if (type == BusConnectionType.ANY || type == BusConnectionType.BUS) {
                // Stops come in travel order, so each direction is boarded at the first later stop
                // serving it; key -1 is ignored.
                routerIngredients.directionsAtStop(it.stopId).forEach { direction ->
                    if (direction.key != -1 && !directions.containsKey(direction.key)) {
                        val node = BusRouterNode(direction.value, it.stopId, direction.key)
                        node.previous = this
                        directions[direction.key] = node
                    }
                }
            }

            if (publicTransportSettings.maxWalkDistance > 0f && (type == BusConnectionType.ANY || type == BusConnectionType.WALK)) {
                routerIngredients.distancesAtStop(it.stopId).forEach { distance ->
                    val same = walks[distance.key]
                    // Keyed by target stop, so only the shortest walk per target survives; on
                    // equal distance the earlier origin wins.
                    if (same == null || same.distance > distance.value.toFloat()) {
                        val walk = BusRouterWalkNode(it.stopId, distance.key, distance.value.toFloat())
                        walk.previous = this
                        walks[distance.key] = walk
                    }
                }
            }
        }
        return directions.values + walks.values
    }

    fun isWalk() = directionId == -1

    /**
     * Each earlier leg's lastStopId is overwritten, -1 included, with its successor's firstStopId;
     * the final leg keeps its own. Any negative timeTo makes the return inside map abort with
     * null.
     */
    fun createRoute(routerIngredients: BusRouterIngredients, publicTransportSettings: AbstractPublicTransportSettings): BusRoute? {
        var node: BusRouterNode? = this
        val line = mutableListOf<BusRouterNode>()
        while (node != null) {
            node.previous?.lastStopId = node.firstStopId
            line.add(node)
            node = node.previous
        }
        line.reverse()
        val routNodes = line.map{
            BusRouteNode(
                directionStopId = it.directionStopId,
                directionId = it.directionId,
                firstStopId = it.firstStopId,
                lastStopId = it.lastStopId,
                timeRide = it.timeTo(routerIngredients, it.lastStopId, publicTransportSettings.walkSpeed),
                distance = if(it is BusRouterWalkNode) it.distance.toDouble() else 0.0,
                topParentDirectionId = it.directionId
            ).also { rt -> if(rt.timeRide<0) return null }
        }
        return BusRoute(routNodes.toMutableList(), this)
    }
}

package pl.norririo.treespot.coretreespotbridge.router

import java.util.PriorityQueue

import pl.norririo.treespot.coretreespotbridge.router.node.RouteNode
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStylesMap

/**
 * Router over the whole route network (nodes joined by segments) that finds the shortest way between nodes.
 * The segments' bounds come from the database, so they are not computed again.
 */
class NavigationRouter(ingredients: RouterIngredients) : Router(ingredients.segments, calculateBounds = false) {

    override val nodes: List<RouteNode> = ingredients.nodes
    override val styleMap: SegmentStylesMap = ingredients.styleMap

    private val nodeMap: Map<Int, RouteNode> = nodes.associateBy { it.id }

    init {
        // Joins every segment with its end nodes
        allSegments.forEach { segment ->
            segment.startNode = nodeMap[segment.startNodeId]?.also { it.segments.add(segment) }
            segment.endNode = nodeMap[segment.endNodeId]?.also { it.segments.add(segment) }
        }
    }

    /**
     * Shortest way (by segment weight) from the node [startId] to the node [endId], as the segments in travel order.
     * @return empty list when the nodes are not joined or one of them is unknown
     */
    fun findShortestPath(startId: Int, endId: Int): List<RouteSegment> {
        val start = nodeMap[startId] ?: return emptyList()
        val end = nodeMap[endId] ?: return emptyList()
        nodes.forEach {
            it.distance = Double.MAX_VALUE
            it.previous = null
        }
        start.distance = 0.0
        val queue = PriorityQueue<RouteNode>(compareBy { it.distance })
        queue.add(start)
        val visited = mutableSetOf<Int>()
        while (queue.isNotEmpty()) {
            val node = queue.poll()!!
            if (!visited.add(node.id)) continue
            if (node.id == end.id) break
            node.segments.filter { !it.hidden }.forEach { segment ->
                val neighbour = segment.oppositeTo(node.id) ?: return@forEach
                val distance = node.distance + segment.weightFromNode(node)
                if (distance < neighbour.distance) {
                    neighbour.distance = distance
                    neighbour.previous = node
                    queue.add(neighbour)
                }
            }
        }
        if (start.id != end.id && end.previous == null) return emptyList()
        val path = mutableListOf<RouteSegment>()
        var node = end
        while (node.id != start.id) {
            val previous = node.previous ?: break
            previous.segmentToNode(node)?.let { path.add(0, it) }
            node = previous
        }
        return path
    }
}

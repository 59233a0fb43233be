/*
 * Represents a graph node with a position, elevation, attached segments and mutable type, distance
 * and previous fields. segmentToNode finds the visible segment that links this node to another
 * node.
 */
package pl.norririo.treespot.coretreespotbridge.router.node

import pl.norririo.library.baseEntity.Entity
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment

class RouteNode(
    var position: LatLng? = null,
    var elevation: Double = 0.0,
    override val id: Int
) :
    Entity(id) {
    val segments = arrayListOf<RouteSegment>()
    var type = RouteNodeType.ERROR
    var distance = 0.0
    var previous: RouteNode? = null

    fun segmentToNode(node: RouteNode): RouteSegment? {
        var segmentToNode: RouteSegment? = null
        segments.forEach { segment ->
            if (!segment.hidden) {
                // A matching middle-node type returns at once with the middle node's segment back
                // to this node, and any best match found so far is discarded.
                if (segment.middleNode != null && node.type == segment.middleNode!!.type) {
                    return segment.middleNode!!.segmentToNode(this)
                } else {
                    when {
                        segment.endNode?.id == node.id -> {
                            // Only a strictly lower weight replaces the current pick, so ties keep
                            // the first one found. For example, weights 5, 3, 3 give the first
                            // weight-3 segment.
                            if (segmentToNode == null || segment.weight < segmentToNode!!.weight) {
                                segmentToNode = segment
                            }
                        }
                        segment.startNode?.id == node.id -> {
                            if (segmentToNode == null || segment.weight < segmentToNode!!.weight) {
                                segmentToNode = segment
                            }
                        }
                    }
                }
            }
        }
        // Null when no visible segment has node as its start or end.
        return segmentToNode
    }
}

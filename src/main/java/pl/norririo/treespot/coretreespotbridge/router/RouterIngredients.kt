package pl.norririo.treespot.coretreespotbridge.router

import pl.norririo.treespot.coretreespotbridge.router.node.RouteNode
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStylesMap

/**
 * What a [NavigationRouter] is built of: the route network's nodes and segments, read from the
 * database, and the styles the trips give the segments.
 */
class RouterIngredients(
    val segments: List<RouteSegment>,
    val nodes: List<RouteNode>,
    val styleMap: SegmentStylesMap,
)

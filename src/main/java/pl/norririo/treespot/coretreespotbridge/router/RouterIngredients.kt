package pl.norririo.treespot.coretreespotbridge.router

import pl.norririo.treespot.coretreespotbridge.router.node.RouteNode
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStylesMap

/**
 * What a [NavigationRouter] is built of, loaded from the database.
 */
class RouterIngredients(
    val segments: List<RouteSegment>,
    val nodes: List<RouteNode>,
    val styleMap: SegmentStylesMap,
)

package pl.norririo.treespot.coretreespotbridge.router

import pl.norririo.treespot.coretreespotbridge.router.node.RouteNode

/**
 * [Router] of the trail network used to navigate: its segments joined in [nodes], with their styles.
 */
class NavigationRouter(ingredients: RouterIngredients) : Router(ingredients.segments) {

    override val nodes: List<RouteNode> = ingredients.nodes

    override val styleMap = ingredients.styleMap
}

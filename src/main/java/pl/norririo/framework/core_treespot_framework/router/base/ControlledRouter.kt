package pl.norririo.framework.core_treespot_framework.router.base

import pl.norririo.treespot.coretreespotbridge.router.Router
import pl.norririo.treespot.coretreespotbridge.router.RouterIngredients
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStylesMap

/**
 * Holds the router of the trail network, created in the background; work posted before it exists waits for it.
 */
interface ControlledRouter {

    /** Starts listening to the events (e.g. database updates) that rebuild the router. */
    fun initListeners()

    /** Runs [onRouterRunnable] with the router, at once or when it is created. */
    fun post(onRouterRunnable: (Router) -> Unit)

    /**
     * Creates the router from [ingredients]; work waiting in [post] runs once it exists.
     */
    fun createNavigationRouter(ingredients: RouterIngredients)

    /**
     * Creates a router from [segments] alone, without any further ingredients.
     */
    fun createBasicRouter(segments: List<RouteSegment>)

    /** @return true when a router was created */
    fun isAlive(): Boolean

    suspend fun getAllSegments(): List<RouteSegment>

    suspend fun getRouter(): Router

    suspend fun getStyledMap(): SegmentStylesMap
}

/*
 * Gives callers access to a route router that may not exist yet. A callback passed to post runs at
 * once if the router matching the configured router type exists, and is queued otherwise;
 * createNavigationRouter and createBasicRouter publish state changes, store the new router, then
 * run and clear their queue. The suspending getters wrap post, so they resume only once the
 * matching router has been created. post and both create methods lock on this instance, so a
 * callback cannot be queued after its queue has been flushed.
 */
package pl.norririo.framework.guide.router

import androidx.lifecycle.Lifecycle

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import pl.norririo.framework.core_database.configuration.RouterType
import pl.norririo.framework.core_database.updateService.UpdateFinishedGateway
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.router.RouterState
import pl.norririo.framework.core_treespot_framework.router.RouterStateGateway
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.treespot.coretreespotbridge.router.NavigationRouter
import pl.norririo.treespot.coretreespotbridge.router.Router
import pl.norririo.treespot.coretreespotbridge.router.RouterIngredients
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStylesMap

open class ControlledRouterImpl(private val lifecycle: Lifecycle) : ControlledRouter {

    protected var navigationRouter: NavigationRouter? = null
    protected var router: Router? = null

    private val navigationRouterRunnables = mutableListOf<(NavigationRouter) -> Unit>()
    private val basicRouterRunnables = mutableListOf<(Router) -> Unit>()

    override fun initListeners() {
        // Rebuilds the router by restarting the initialization service after a database switch or
        // a router insert, but only while the lifecycle is at least STARTED; events that arrive
        // earlier are ignored.
        UpdateFinishedGateway.databaseUpdateEmitter.subscribe {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
                if (it == "action_database_switched" || it == "action_router_item_inserted") {
                    RouterInitializationService.defaultStart()
                }
        }

    }

    private fun postOnNavigationRouter (onRouterRunnable: (NavigationRouter) -> Unit) {
        // Called only from post while its lock is held, so the null check and the queue append
        // cannot race with createNavigationRouter.
        if (navigationRouter != null) onRouterRunnable(navigationRouter!!)
        else navigationRouterRunnables += onRouterRunnable
    }

    private fun postOnBasicRouter(onRouterRunnable: (Router) -> Unit) {
        if (router != null) onRouterRunnable(router!!)
        else {
            basicRouterRunnables += onRouterRunnable
        }
    }

    @Synchronized
    override fun post(onRouterRunnable: (Router) -> Unit) {
        when (TreespotApplication.settings.routerSettings.routerType) {
            // A (Router) callback fits here because NavigationRouter is a Router subtype. For any
            // other router type the callback is neither run nor queued.
            RouterType.NAVIGATION -> postOnNavigationRouter(onRouterRunnable)
            RouterType.GPX -> postOnBasicRouter(onRouterRunnable)
            else -> {}
        }
    }

    @Synchronized
    override fun createNavigationRouter(ingredients: RouterIngredients) {
        RouterStateGateway.routerState.onNext(RouterState.NAVIGATION_PREPARING)
        val attachedRouter = NavigationRouter(ingredients)
        navigationRouter = attachedRouter
        RouterStateGateway.routerState.onNext(RouterState.NAVIGATION_CREATED)
        for (runnable in navigationRouterRunnables) {
            runnable(attachedRouter)
        }

        navigationRouterRunnables.clear()
    }

    @Synchronized
    override fun createBasicRouter(segments: List<RouteSegment>) {
        RouterStateGateway.routerState.onNext(RouterState.PREPARING)
        val basicRouter = Router(segments)
        router = basicRouter
        RouterStateGateway.routerState.onNext(RouterState.CREATED)
        // Callbacks run on the creating thread while the lock is held. Example: with router type
        // GPX, a getRouter call made before creation queues one callback; this loop hands it the
        // new Router and resumes that coroutine, and later posts run immediately.
        for (runnable in basicRouterRunnables) {
            runnable(basicRouter)
        }

        basicRouterRunnables.clear()
    }

    override fun isAlive(): Boolean {
        return (router != null || navigationRouter != null)
    }

    override suspend fun getAllSegments(): List<RouteSegment> {
        return suspendCoroutine { continuation ->
            post {
                continuation.resume(it.allSegments)
            }
        }
    }

    override suspend fun getRouter(): Router {
        return suspendCoroutine { continuation ->
            post {
                continuation.resume(it)
            }
        }
    }

    override suspend fun getStyledMap(): SegmentStylesMap {
        return suspendCoroutine { continuation ->
            post {
                continuation.resume(it.styleMap)
            }
        }
    }
}

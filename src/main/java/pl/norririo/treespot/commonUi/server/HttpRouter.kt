package pl.norririo.treespot.commonUi.server

import io.ktor.server.routing.Routing

/**
 * A part of the [LocalServer]: the routes it serves (e.g. the offline map's tiles).
 */
interface HttpRouter {

    /** Adds this router's routes to the server's [routing]. */
    fun addRoutes(routing: Routing)
}

/** Serves the routes of every router added to [localServer]. */
internal fun Routing.startRoutes(localServer: LocalServer) {
    localServer.routers.forEach { router -> router.addRoutes(this) }
}

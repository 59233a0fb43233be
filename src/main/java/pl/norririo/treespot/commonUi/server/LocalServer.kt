/*
 * Starts an embedded Netty HTTP server once, on a free local port, after routers have been
 * collected through addRouter. The routing block passes this server to startRoutes, and the chosen
 * port is stored in AppConstants.
 */
package pl.norririo.treespot.commonUi.server

import io.ktor.server.engine.embeddedServer
import io.ktor.server.netty.Netty
import io.ktor.server.routing.routing
import java.net.ServerSocket
import pl.norririo.treespot.commonModel.configuration.AppConstants

class LocalServer {

    internal val routers = arrayListOf<HttpRouter>()

    var isStarted = false
        private set

    fun addRouter(router: HttpRouter) {
        // Throws IllegalArgumentException after start, so routers must be added beforehand.
        require(!isStarted)
        routers.add(router)
    }

    fun start() {
        check(!isStarted) { "Server was already started" }
        val port =
            findPort()
        isStarted = true
        embeddedServer(
            Netty,
            port = port,
            module = {
                routing {
                    startRoutes(this@LocalServer)
                }
            }
        ).start(wait = false)
    }

    // Port 0 lets the system pick a free port, which is then published for the rest of the app.
    private fun findPort(): Int {
        val socket = ServerSocket(0)
        val port = socket.localPort
        socket.close()
        AppConstants.serverPort = port
        return port
    }
}

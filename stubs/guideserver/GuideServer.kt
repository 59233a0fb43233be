// Stand-in for the Treespot guide server, which can't be had here (and for the routing, review, push, address search
// (Nominatim) and offline map servers the app names): one Ktor server on this machine that serves, from the data set in
// stubs/guideserver/data, the endpoints the app calls, in the formats the app's parsers read.
package guideserver

import io.ktor.server.engine.ApplicationEngine
import io.ktor.server.engine.embeddedServer
import io.ktor.server.netty.Netty
import io.ktor.server.routing.routing
import java.io.File
import kotlinx.coroutines.runBlocking

/**
 * The running guide server; the app reaches it at [baseUrl] (the `treespot.server` setting).
 */
class GuideServer private constructor(private val engine: ApplicationEngine, val baseUrl: String) {

    fun stop() {
        engine.stop(gracePeriodMillis = 0, timeoutMillis = STOP_TIMEOUT_MILLIS)
    }

    companion object {
        private const val STOP_TIMEOUT_MILLIS = 2_000L

        /** The data set, relative to the project's root. */
        val defaultDataDirectory = File("stubs/guideserver/data")

        /** Starts the server on [host]:[port] (0: a free port), answering from the data files in [dataDirectory]. */
        @JvmStatic
        @JvmOverloads
        fun start(host: String = "127.0.0.1", port: Int = 0, dataDirectory: File = defaultDataDirectory): GuideServer {
            val site = Site(DataSet.load(dataDirectory))
            val engine = embeddedServer(Netty, port = port, host = host) { routing { site.install(this) } }.start(wait = false)
            val boundPort = runBlocking { engine.resolvedConnectors().first().port }
            site.baseUrl = "http://$host:$boundPort/"
            return GuideServer(engine, site.baseUrl)
        }
    }
}

/** Runs the server until the process ends. Arguments: port (8080), host (127.0.0.1), data directory. */
fun main(args: Array<String>) {
    val server = GuideServer.start(
        host = args.getOrElse(1) { "127.0.0.1" },
        port = args.getOrNull(0)?.toInt() ?: 8080,
        dataDirectory = args.getOrNull(2)?.let(::File) ?: GuideServer.defaultDataDirectory,
    )
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    println("Treespot guide server at ${server.baseUrl} (the app takes it with -Dtreespot.server=${server.baseUrl})")
    Thread.currentThread().join()
}

package pl.norririo.componentOfflineMap.server

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.response.respond
import io.ktor.server.response.respondFile
import io.ktor.server.response.respondText
import io.ktor.server.routing.Routing
import io.ktor.server.routing.get
import java.io.File
import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonUi.server.HttpRouter

/**
 * Serves the offline vector map from the device: the map styles (`/styles/{name}`, e.g. `/styles/local`,
 * the style's `{host}` replaced by this server's address), the style's files (`/style/...`), the vector
 * tiles (`/tiles/...`) and the terrain tiles (`/terrain/...`).
 */
internal class TilesHttpRouter(private val directory: VectorMapTilesDirectory) : HttpRouter {

    override fun addRoutes(routing: Routing) {
        routing.get("/styles/{name}") {
            val style = directory.getStylesDirectory().child("${call.parameters["name"]}.json")
            if (style == null) {
                call.respond(HttpStatusCode.NotFound)
            } else {
                val host = "http://127.0.0.1:${AppConstants.serverPort}"
                call.respondText(style.readText().replace(HOST_PLACEHOLDER, host), ContentType.Application.Json)
            }
        }
        routing.get("/style/{path...}") { call.respondFileFrom(directory.getStylesDirectory()) }
        routing.get("/tiles/{path...}") { call.respondFileFrom(directory.tilesDirectory) }
        routing.get("/terrain/{path...}") { call.respondFileFrom(directory.terrainDirectory) }
    }

    private suspend fun ApplicationCall.respondFileFrom(root: File) {
        val file = root.child(parameters.getAll("path").orEmpty().joinToString(File.separator))
        if (file == null) respond(HttpStatusCode.NotFound) else respondFile(file)
    }

    /** The file at [path] inside this directory, null when it is missing or lies outside. */
    private fun File.child(path: String): File? {
        val root = canonicalFile
        val file = File(root, path).canonicalFile
        return file.takeIf { it.isFile && it.path.startsWith(root.path + File.separator) }
    }

    private companion object {
        const val HOST_PLACEHOLDER = "{host}"
    }
}

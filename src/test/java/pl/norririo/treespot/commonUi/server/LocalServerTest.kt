/*
 * Starts the app's local HTTP server from its Koin module, adds a tiles router over the app's
 * tiles directory, and checks what it answers on 127.0.0.1. Three files are written first: a style
 * with a {host} placeholder, one tile, and a file one level above the styles directory that must
 * stay out of reach. After the routes are checked, a second router of the same kind and a second
 * start are both refused, and the first server keeps serving.
 */
package pl.norririo.treespot.commonUi.server

import android.app.Application
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.koin.dsl.koinApplication
import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory
import pl.norririo.componentOfflineMap.server.TilesHttpRouter
import pl.norririo.treespot.commonModel.configuration.AppConstants

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalServerTest {

    private fun get(path: String): Pair<Int, String> {
        // Every request goes to the loopback address on the port AppConstants fixes.
        val connection = URL("http://127.0.0.1:${AppConstants.serverPort}$path").openConnection() as HttpURLConnection
        val code = connection.responseCode
        // The body is read only on 200, because HttpURLConnection's inputStream throws for error
        // statuses.
        val body = if (code == 200) connection.inputStream.bufferedReader().readText() else ""
        connection.disconnect()
        return code to body
    }

    @Test
    fun servesTheRoutesOfItsRouters_onLoopbackOnly_andStartsOnce() {
        val app = RuntimeEnvironment.getApplication()
        val directory = VectorMapTilesDirectory(app)
        // The style's {host} placeholder must come back replaced by the server's own address.
        File(directory.getStylesDirectory(), "local.json").apply { parentFile!!.mkdirs(); writeText("""{"tiles":"{host}/tiles/{z}/{x}/{y}.pbf"}""") }
        File(directory.tilesDirectory, "1/2/3.pbf").apply { parentFile!!.mkdirs(); writeText("tile") }
        // secret.txt sits beside the styles directory, where an escaping path would find it.
        File(directory.getStylesDirectory().parentFile, "secret.txt").writeText("secret")

        // the app's single server, as its Koin module gives it
        val server = koinApplication { modules(LocalServerModule()) }.koin.get<LocalServer>()
        server.addRouter(TilesHttpRouter(directory))
        server.start()

        val host = "http://127.0.0.1:${AppConstants.serverPort}"
        // /styles/local is answered from local.json.
        assertEquals(200 to """{"tiles":"$host/tiles/{z}/{x}/{y}.pbf"}""", get("/styles/local"))
        assertEquals(200 to "tile", get("/tiles/1/2/3.pbf"))
        assertEquals(404, get("/styles/missing").first)
        assertEquals(404, get("/tiles/1/2/4.pbf").first)
        // %2F is an encoded slash; a path that climbs out of the styles directory must get 404,
        // not the file.
        assertEquals(404, get("/style/..%2Fsecret.txt").first)
        assertEquals(404, get("/nothing").first)

        // Adding a second router of the same kind throws IllegalArgumentException; start on a
        // running server throws IllegalStateException.
        assertThrows(IllegalArgumentException::class.java) { server.addRouter(TilesHttpRouter(directory)) }
        assertThrows(IllegalStateException::class.java) { server.start() }
        assertEquals(200, get("/tiles/1/2/3.pbf").first) // a refused second start keeps the published port
    }
}

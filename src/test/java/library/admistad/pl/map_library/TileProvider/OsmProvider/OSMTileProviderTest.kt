/*
 * Checks two ways OSMTileProvider gets a tile. One downloads it from a local HTTP server: the
 * request path must be zoom/x/y.png, and the response body becomes the tile data. The other reads
 * a saved offline tile: the cycle provider finds it in its tile set's folder under the directory
 * given to its constructor. Each test instance makes its own temporary directory.
 */
package library.admistad.pl.map_library.TileProvider.OsmProvider

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class OSMTileProviderTest {

    private val directory = Files.createTempDirectory("tiles").toFile()

    @Test
    fun tileIsFetchedFromZoomXYUrl() {
        val requested = mutableListOf<String>()
        // Port 0 binds a free local port, which is read back to build the base URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requested.add(exchange.requestURI.path)
            exchange.sendResponseHeaders(200, 3)
            exchange.responseBody.use { it.write(byteArrayOf(1, 2, 3)) }
        }
        server.start()
        try {
            val provider = object : OSMTileProvider(directory.path) {
                override fun getBaseUrl() = "http://127.0.0.1:${server.address.port}/"
            }
            val tile = provider.getTile(4512, 2674, 13)!!
            // Tile x 4512, y 2674 at zoom 13 is requested exactly once, as /13/4512/2674.png.
            assertEquals(listOf("/13/4512/2674.png"), requested)
            assertArrayEquals(byteArrayOf(1, 2, 3), tile.data)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun offlineTileIsReadFromTheFolderOfItsTileSet() {
        val saved = File(directory, "Mapy offline/CYCLE/13/4512/2674.png.tile")
        saved.parentFile!!.mkdirs()
        saved.writeBytes(byteArrayOf(7, 8))

        val tile = OSMCycleTileProvider(directory.path).getTile(4512, 2674, 13)!!

        assertArrayEquals(byteArrayOf(7, 8), tile.data)
        // A tile read from the folder reports a width of 256.
        assertEquals(256, tile.width)
    }
}

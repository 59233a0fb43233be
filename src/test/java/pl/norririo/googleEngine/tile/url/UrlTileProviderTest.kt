/*
 * Serves tiles from a local HttpServer on a free port. The handler echoes the request path as the
 * body and answers 404 for paths ending in "/0.png", so a tile's data shows which URL the provider
 * built from its {z}/{x}/{y} template.
 */
package pl.norririo.googleEngine.tile.url

import com.google.android.gms.maps.model.TileProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class UrlTileProviderTest {

    @Test
    fun tileUrlTemplatesAreFilledAndFailuresGiveNoTile() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/tiles/") { exchange ->
                val body = exchange.requestURI.path.toByteArray()
                // The y = 0 request below lands here and gets a 404, so getTile returns null.
                exchange.sendResponseHeaders(if (exchange.requestURI.path.endsWith("/0.png")) 404 else 200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            val provider = UrlTileProvider("http://127.0.0.1:${server.address.port}/tiles/{z}/{x}/{y}.png", 256)
            val tile = provider.getTile(x = 35, y = 21, zoom = 6)!!
            assertArrayEquals("/tiles/6/35/21.png".toByteArray(), tile.data)
            assertEquals(256, tile.width)
            assertNull(provider.getTile(x = 35, y = 0, zoom = 6))
            // A template with no scheme or host yields NO_TILE rather than null.
            assertSame(TileProvider.NO_TILE, UrlTileProvider("tiles/{z}/{x}/{y}.png").getTile(1, 1, 1))
        } finally {
            server.stop(0)
        }
    }
}

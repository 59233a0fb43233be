/*
 * Serves map tiles by filling a URL template's {z}, {x} and {y} placeholders, downloading the
 * bytes, and wrapping them in a square Tile that is tileSize pixels on each side.
 */
package pl.norririo.googleEngine.tile.url

import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.net.MalformedURLException
import java.net.URL

class UrlTileProvider(
    private val url: String,
    private val tileSize: Int = 512
) : TileProvider {

    private val tileWidth: Int = tileSize
    private val tileHeight: Int = tileSize

    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        val tileUrl = getTileUrl(x, y, zoom)
        // A template that doesn't form a valid URL yields NO_TILE, while any failure during the
        // download yields null.
        return when (tileUrl) {
            null -> TileProvider.NO_TILE
            else -> runCatching { loadFromNet(tileUrl) }.getOrNull()
        }
    }

    private fun loadFromNet(url: URL): Tile {
        val urlConnection = url.openConnection()
        urlConnection.connectTimeout = 15000
        urlConnection.readTimeout = 15000
        val inputStream = urlConnection.inputStream
        val content = TileStreamUtils.loadTile(inputStream)

        return Tile(tileWidth, tileHeight, content)
    }

    @Suppress("PrintStackTrace")
    private fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
        return try {
            var nUrl = url
            // Each placeholder is replaced at every occurrence; for example, "t/{z}/{x}/{y}.png"
            // with x=3, y=5 and zoom=4 gives "t/4/3/5.png".
            nUrl = nUrl.replace("{z}", "$zoom")
            nUrl = nUrl.replace("{x}", "$x")
            nUrl = nUrl.replace("{y}", "$y")

            URL(nUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            null
        }
    }
}

/*
 * Serves map tiles to a Google Maps tile overlay. It reads a cached file from disk when one exists
 * and otherwise downloads the tile from OpenStreetMap servers. getTile builds the tile's web URL
 * and derives a cache path from the URL's last three path segments. It reads that file if present;
 * if not, loadFromNet fetches the same URL. Subclasses can change the URL by overriding getBaseUrl
 * or getTileURLString.
 */
package library.admistad.pl.map_library.TileProvider.OsmProvider

import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import library.admistad.pl.map_library.TileProvider.TileStreamUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import java.util.Random

open class OSMTileProvider(private val directory: String, private val tileSource: TileSource = TileSource.MAPNIK) : TileProvider {
    private val tileWidth: Int = 256
    private val tileHeight: Int = 256

    /**
     * The placeholders take the tile source name, the zoom and x, and the result is appended
     * directly to directory.
     */
    var openStreetMapTilePathScheme: String = File.separator + "Mapy offline/%s/%s/%s"

    internal var random: Random  = Random()

    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        val tileUrl = getTileUrl(x, y, zoom) ?: return TileProvider.NO_TILE
        var `in`: InputStream? = null

        try {
            val path = tileUrl.path
            // For a path such as /5/17/10.png this yields ["", "5", "17", "10.png"], so the file
            // is 10.png.tile under Mapy offline/MAPNIK/5/17.
            val pathParts = path.split("/".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()

            val fileName = pathParts[pathParts.size - 1] + ".tile"
            val folderPath = String.format(openStreetMapTilePathScheme, tileSource.name, pathParts[pathParts.size - 3], pathParts[pathParts.size - 2])

            val file = File(directory+folderPath, fileName)

            // A missing cache file is not an error, and the request goes to the network instead.
            if(!file.exists()){
                return loadFromNet(tileUrl)
            }

            try {
                `in` = FileInputStream(file)
                val tile = Tile(tileWidth, tileHeight, TileStreamUtils.loadTile(`in`))
                `in`.close()
                return tile
            } catch (e: FileNotFoundException) {
                // The cached tile could not be opened, fall back to the network
                return loadFromNet(tileUrl)
            }
        } catch (e: IOException) {
            // Network or read failures from either branch end here, including those thrown by
            // loadFromNet inside the FileNotFoundException handler, so getTile returns null rather
            // than NO_TILE.
            e.printStackTrace()
        } finally {
            try {
                `in`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return null
    }

    private fun loadFromNet(url: URL): Tile{
        val urlConnection = url.openConnection()
        // Both timeouts are 15 seconds, and a timeout reaches getTile as an IOException.
        urlConnection.connectTimeout = 15 * 1000
        urlConnection.readTimeout = 15 * 1000
        val inputStream = urlConnection.inputStream
        val data = TileStreamUtils.loadTile(inputStream)
        return Tile(tileWidth, tileHeight, data)
    }



    private fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
        return try {
            URL(getTileURLString(zoom, x, y))
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            null
        }

    }

    protected open fun getBaseUrl(): String {
        // Each call picks one of the three hosts independently.
        return mBaseUrls[random.nextInt(mBaseUrls.size)]
    }

    protected open fun getTileURLString(z: Int, x: Int, y: Int): String {
        return getBaseUrl() + z + "/" + x + "/" + y + ".png"
    }

    private val mBaseUrls = arrayOf(
            "https://a.tile.openstreetmap.org/",
            "https://b.tile.openstreetmap.org/",
            "https://c.tile.openstreetmap.org/")
}

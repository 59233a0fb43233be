/*
 * Lists and downloads the OSM tiles that cover a rectangular area across a range of zoom levels.
 * getMapTileUrlList converts the bounds' corners into slippy-map tile numbers for each zoom and
 * formats one URL per tile. download stores a URL's tile under directory in a Mapy
 * offline/<folder>/<zoom>/<x> layout with a .tile suffix.
 */
package library.admistad.pl.map_library.downloader

import com.google.android.gms.maps.model.LatLngBounds
import java.io.File
import java.io.IOException

open class OsmOfflineMapsUpdater(
        private val tileSource: String,
        private val folderName: String,
        private val mapBounds: LatLngBounds,
        private val minZoom: Int = 7,
        private val maxZoom: Int = 14) {

    fun getMapTileUrlList(): List<String> {
        if (minZoom > maxZoom) {
            return emptyList()
        }
        val urlList = mutableListOf<String>()
        // Each zoom level adds (maxX-minX+1)*(maxY-minY+1) URLs, so the count roughly quadruples
        // per level.
        for (z in minZoom..maxZoom) {
            val tileXPointA = getTileXFromLongitude(mapBounds.southwest.longitude, z)
            val tileXPointB = getTileXFromLongitude(mapBounds.northeast.longitude, z)
            val minTileX = Math.min(tileXPointA, tileXPointB)
            val maxTileX = Math.max(tileXPointA, tileXPointB)

            // Northern latitudes give smaller y numbers, so min and max reorder the pair.
            val tileYPointA = getTileYFromLatitude(mapBounds.northeast.latitude, z)
            val tileYPointB = getTileYFromLatitude(mapBounds.southwest.latitude, z)
            val minTileY = Math.min(tileYPointA, tileYPointB)
            val maxTileY = Math.max(tileYPointA, tileYPointB)

            for (x in minTileX..maxTileX) {
                for (y in minTileY..maxTileY) {
                    val tileUrl = getTileUrl(x, y, z, tileSource)
                    urlList.add(tileUrl)
                }
            }
        }
        return urlList
    }

    private val tileUrlPrefixes = listOf("a", "b", "c")
    protected open fun getTileUrl(x: Int, y: Int, zoom: Int, tileSource: String): String {
        val random = Math.floor(Math.random() * tileUrlPrefixes.size).toInt()
        // tileSource must hold four placeholders that take the subdomain letter, zoom, x and y, in
        // that order.
        return String.format(tileSource, tileUrlPrefixes[random], zoom, x, y)
    }

    private fun getTileXFromLongitude(longitude: Double, zoom: Int): Int {
        // For example, longitude 0 at zoom 1 gives (180/360)*2 = 1.
        return Math.floor((longitude + 180.0) / 360.0 * Math.pow(2.0, zoom.toDouble())).toInt()
    }

    private fun getTileYFromLatitude(latitude: Double, zoom: Int): Int {
        val latRad = Math.PI * latitude / 180
        // This computes the Web Mercator row: latitude 0 gives log(0+1) = 0, so y = 2^zoom/2,
        // which is 1 at zoom 1.
        return Math.floor((1 - Math.log(Math.tan(latRad) + 1.0 / Math.cos(latRad)) / Math.PI) / 2.0 * Math.pow(2.0, zoom.toDouble())).toInt()
    }

    private val folderPath = "/Mapy offline/%s/%s/%s"
    @Throws(IOException::class)
    fun download(directory: String, tileUrl: String) {
        val pathParts = tileUrl.split("/".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
        val fileName = pathParts[pathParts.size - 1] + ".tile"
        val folderPath = String.format(folderPath, folderName, pathParts[pathParts.size - 3], pathParts[pathParts.size - 2])
        val directoryFile = File(directory + folderPath)
        if (!directoryFile.exists()) {
            directoryFile.mkdirs()
        }
        val file = File(directory + folderPath, fileName)
        FileDownloader.download(tileUrl, file)

    }
}

package library.admistad.pl.map_library.TileProvider

import java.io.InputStream

/**
 * Reading tile images.
 */
object TileStreamUtils {

    /** All bytes of the tile image in [inputStream]. */
    fun loadTile(inputStream: InputStream): ByteArray = inputStream.readBytes()
}

package pl.norririo.componentOfflineMap.directory

import android.content.Context
import java.io.File

/**
 * Files of the offline vector map: the downloaded archive (private external storage) and its extracted
 * styles, tiles and terrain (internal storage).
 */
class VectorMapTilesDirectory(context: Context) {

    private val internalDirectory = VectorMapInternalDirectory(context, File(DIRECTORY_NAME))

    private val externalDirectory = TilesPrivateExternalDirectory(context, File(DIRECTORY_NAME))

    /** The downloaded archive of the tiles. */
    val zippedFile: File
        get() = externalDirectory.zippedFile

    val tilesDirectory: File
        get() = internalDirectory.pbfTilesDirectory

    val terrainDirectory: File
        get() = internalDirectory.terrainTilesDirectory

    fun hasStyles(): Boolean = internalDirectory.stylesJsonExists()

    fun getStylesDirectory(): File = internalDirectory.styleDirectory

    fun hasTiles(): Boolean = internalDirectory.pbfTilesExists()

    /** Unpacks the downloaded archive into the map data and removes the archive. */
    fun extractTiles() {
        internalDirectory.extract(zippedFile)
        zippedFile.delete()
    }

    fun removeTiles() {
        internalDirectory.removeTiles()
        internalDirectory.removeTerrain()
        zippedFile.delete()
    }

    private companion object {
        const val DIRECTORY_NAME = "vectorMap"
    }
}

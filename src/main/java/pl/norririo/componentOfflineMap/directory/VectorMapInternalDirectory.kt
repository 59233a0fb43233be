/*
 * Lays out an internal-storage map folder with a style folder and a data folder holding tiles and
 * terrain. The data folder is replaced wholesale from a zip, and its parts can be checked or
 * deleted.
 */
package pl.norririo.componentOfflineMap.directory

import android.content.Context
import java.io.File
import pl.norririo.library.fileDownloaderLibrary.unzip.zip.ZippedFile
import pl.norririo.library.fileManagerLibrary.AndroidFileProvider

class VectorMapInternalDirectory(
    context: Context,
    mainDirectory: File,
) {

    private val internal = AndroidFileProvider.Internal(
        context = context,
        directory = mainDirectory
    ).apply { File(path).mkdir() }

    private val directory = File(internal.path)

    private val tempMagazineDirectory = File(directory, "temp")

    val mapDataDirectory = File(directory, "data")

    val styleDirectory = File(directory, "style")

    val pbfTilesDirectory = File(mapDataDirectory, "tiles")

    val terrainTilesDirectory = File(mapDataDirectory, "terrain")


    fun extract(magazineZippedFile: File) {
        // Old data is deleted before unzipping. If extraction throws, the data folder stays absent
        // and pbfTilesExists returns false.
        mapDataDirectory.deleteRecursively()

        // Unpack into a temporary directory first, then move the content into the data directory
        val magazineZip = ZippedFile(magazineZippedFile)
        magazineZip.extract(tempMagazineDirectory)

        // With overwrite = true, copyRecursively replaces existing target files instead of
        // throwing. Temp is cleared afterwards so its content does not carry into the next
        // extraction.
        tempMagazineDirectory.copyRecursively(mapDataDirectory, overwrite = true)
        tempMagazineDirectory.deleteRecursively()
    }

    /**
     * Checks only that the tiles folder exists, not that it holds any files.
     */
    fun pbfTilesExists(): Boolean {
        return pbfTilesDirectory.exists()
    }
    /**
     * One missing style file out of the three makes this false.
     */
    fun stylesJsonExists(): Boolean {
        val local = File(styleDirectory, "local.json")
        val terrain = File(styleDirectory, "terrain.json")
        val tiles = File(styleDirectory, "tiles.json")
        return local.exists() && terrain.exists() && tiles.exists()
    }
    fun removeTiles() {
        pbfTilesDirectory.deleteRecursively()
    }

    fun removeTerrain() {
        terrainTilesDirectory.deleteRecursively()
    }

}

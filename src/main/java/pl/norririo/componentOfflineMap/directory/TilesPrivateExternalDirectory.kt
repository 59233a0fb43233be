/*
 * Places offlineMapTiles.zip in a private external-storage folder under the given directory. The
 * folder is created on construction, with the SD card not preferred.
 */
package pl.norririo.componentOfflineMap.directory

import android.content.Context
import java.io.File
import pl.norririo.library.fileManagerLibrary.AndroidFileProvider

class TilesPrivateExternalDirectory(
    val context: Context,
    magazineDirectory: File,
) {

    private val internal = AndroidFileProvider.PrivateExternal(
        context = context,
        preferSD = false,
        directory = magazineDirectory
    ).apply { File(path).mkdir() }

    private val directory = File(internal.path)

    val zippedFile: File = File(directory, "offlineMapTiles.zip")

}

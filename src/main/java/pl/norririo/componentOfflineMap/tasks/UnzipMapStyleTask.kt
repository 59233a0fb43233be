/*
 * Unzips the bundled style.zip asset into the map styles directory, skipping all work once
 * hasStyles reports true.
 */
package pl.norririo.componentOfflineMap.tasks

import android.content.Context
import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory
import pl.norririo.framework.core.assets.Assets

internal class UnzipMapStyleTask() {
    fun load(
        context: Context,
    ) {
        val mapfileDirectory = VectorMapTilesDirectory(context)

        if (mapfileDirectory.hasStyles()) return
        // Creates the directory and any missing parents before unzipping into it.
        val tileStoragePath = mapfileDirectory.getStylesDirectory().also { it.mkdirs() }
        Assets.unzipAssetsInto(context, "style.zip", tileStoragePath)
    }
}

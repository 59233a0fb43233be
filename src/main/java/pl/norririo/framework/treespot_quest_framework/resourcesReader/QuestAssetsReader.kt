/*
 * Unpacks the quest media zip from the app assets into the cache through FileLoader.AssetsLoader,
 * then hands each extracted file to the quest file provider under a new name. Files whose
 * extension looks like a photo keep it, and every other file is renamed with an mp3 extension.
 */
package pl.norririo.framework.treespot_quest_framework.resourcesReader

import android.content.Context
import java.io.File
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.library.fileManagerLibrary.FileLoader

object QuestAssetsReader {

    fun load(context: Context, directory: File) {
        val loader = FileLoader.AssetsLoader(context, directory)
        val fileProvider = TreespotApplication.fileSettings.getFileProvider(FileType.QUEST)
        for (file in loader.loadToCacheFromZip()) {
            // Only the text before the first dot and the piece right after it are used, so
            // "clip.take2.wav" becomes "clip.mp3". Each extracted name is expected to contain a
            // dot.
            file.name.split('.').let { parts ->
                if (isPhoto(parts[1])) {
                    fileProvider.moveFile(parts[0] + "." + parts[1], file)
                } else {
                    // every non-photo file is stored as audio
                    fileProvider.moveFile(parts[0] + "." + "mp3", file)
                }
            }
        }
    }

    /**
     * This is a case-sensitive substring test, so only lower-case jpg, jpeg or png pieces match.
     */
    private fun isPhoto(ext: String) =
        ext.contains("jpg") || ext.contains("jpeg") || ext.contains("png")
}

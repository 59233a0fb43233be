/*
 * Extracts a zip archive bundled in the app's assets into a directory under the app's internal
 * files directory. unzipAssets resolves and creates the target folder, then passes it to
 * unzipAssetsInto. That method streams each entry to disk, creating directories as it goes. Any
 * IOException ends extraction silently and leaves whatever was already written.
 */
package pl.norririo.framework.core.assets

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

object Assets {

    fun getDirPath(context: Context, directory: String): String {
        return getDir(context, directory).path
    }

    private fun getDir(context: Context, directory: String): File {
        val dir = File(context.filesDir, directory)
        if (dir.isDirectory && !dir.exists()) {
            dir.mkdir()
        }
        return dir
    }

    fun unzipAssets(context: Context, zippedFileName: String, directoryName: String) {
        val unzippedPathName = getDirPath(context, directoryName)
        val outputFolder = File("$unzippedPathName")
        // mkdirs also creates any missing parent folders, because unzipAssetsInto does nothing if
        // the folder still does not exist.
        outputFolder.mkdirs()
        unzipAssetsInto(context, zippedFileName, outputFolder)
    }

    fun unzipAssetsInto(context: Context, zippedFileName: String, outputFolder: File) {

        if (!outputFolder.exists())
            return

        // Each entry is copied through this 1 KB buffer, so a 3000-byte file takes reads of 1024,
        // 1024 and 952 bytes.
        val buffer = ByteArray(1024)

        try {

            val inputStreamZipped = ZipInputStream(context.assets.open(zippedFileName))
            var entry = inputStreamZipped.getNextEntry()
            while (entry != null) {
                val entryName = entry.getName()
                // Entry names are joined to the folder path as given, so a nested name like
                // a/b.txt lands in a subfolder.
                val pathName = outputFolder.absolutePath + File.separator + entryName
                val file = File(pathName)
                if (entry.isDirectory) {
                    /* if the entry is a directory, make the directory */
                    if (!file.exists()) {
                        // If a directory cannot be created, extraction stops and the remaining
                        // entries are left unwritten.
                        if (!file.mkdirs()) {
                            break
                        }
                    }
                } else {
                    /* if the entry is a file, extract it */
                    val parentDirectory = file.getParentFile()
                    parentDirectory.mkdirs()
                    val bufferOutput = FileOutputStream(
                            file)
                    var read = inputStreamZipped.read(buffer)
                    // read returns -1 at the end of the current entry, which ends the copy loop.
                    while (read > 0) {
                        bufferOutput.write(buffer, 0, read)
                        read = inputStreamZipped.read(buffer)
                    }
                    bufferOutput.close()
                    inputStreamZipped.closeEntry()
                }
                entry = inputStreamZipped.getNextEntry()
            }
            inputStreamZipped.closeEntry()
            inputStreamZipped.close()
        } catch (ioe: IOException) {
            return
        }

    }

    /* Checks if external storage is available for read and write */
    private val isExternalStorageWritable: Boolean
        get() {
            // The result is true only when the state is MEDIA_MOUNTED, so a read-only mount gives
            // false.
            val state = Environment.getExternalStorageState()
            return Environment.MEDIA_MOUNTED == state
        }
}

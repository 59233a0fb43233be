/*
 * Builds a relative path by joining a file name onto a named folder and dropping one leading
 * slash.
 */
package pl.norririo.library.fileManagerLibrary.utils

import java.io.File

object FileManagerUtil {

    fun getFileName(name: String, folder: File?): String {
        var path = name
        if (folder != null && folder.name.isNotEmpty()) {
            path = File(folder, name).path
            if (path.isNotEmpty()) {
                // On Unix, folder "/docs" with name "a.txt" gives "docs/a.txt".
                if (path.first() == '/') {
                    path = path.substring(1)
                }
            }
        }
        return path
    }
}

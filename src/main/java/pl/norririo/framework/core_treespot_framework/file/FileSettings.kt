/*
 * Supplies the FileProvider that handles a given FileType.
 */
package pl.norririo.framework.core_treespot_framework.file

import pl.norririo.library.fileManagerLibrary.FileProvider

interface FileSettings {

    fun getFileProvider(fileType: FileType) : FileProvider
}

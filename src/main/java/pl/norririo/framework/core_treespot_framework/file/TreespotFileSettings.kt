/*
 * Implements FileSettings as a singleton that builds a new internal-storage FileProvider on every
 * call, rooted at the requested FileType's directory name.
 */
package pl.norririo.framework.core_treespot_framework.file

import java.io.File

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.fileManagerLibrary.AndroidFileProvider
import pl.norririo.library.fileManagerLibrary.FileProvider

object TreespotFileSettings: FileSettings {

    override fun getFileProvider(fileType: FileType): FileProvider {
        // The File is relative and holds only the directory name, and
        // TreespotApplication.application is read on each call rather than cached.
        return AndroidFileProvider.Internal(TreespotApplication.application, File(fileType.directoryName))
    }

}

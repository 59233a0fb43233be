/*
 * Wraps a zip archive with zip4j and extracts it only after checking that every entry resolves
 * inside the destination. It also exposes the archive's progress monitor as a flow built by
 * ZippedFileProgress, using the delay set in UnzipSessions.
 */
package pl.norririo.library.fileDownloaderLibrary.unzip.zip

import java.io.File

import kotlinx.coroutines.flow.Flow

import net.lingala.zip4j.core.ZipFile
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.FileHeader

import pl.norririo.library.fileDownloaderLibrary.unzip.UnzipSessions
import pl.norririo.library.fileDownloaderLibrary.unzip.UnzipState

class ZippedFile(val file: File) {

    private val zipFile = ZipFile(file)

    /**
     * Builds a new flow on each read, and every such flow shares the same progress monitor.
     */
    val progressFlow : Flow<UnzipState.InProgress>
        get() {
            val progressMonitor = zipFile.progressMonitor
            val delayBetweenRefreshes = UnzipSessions.delayBetweenRefreshes
            return ZippedFileProgress(progressMonitor, delayBetweenRefreshes).flow
        }

    fun extract(destinationFile: File) {
        val destinationRoot = destinationFile.canonicalFile
        zipFile.fileHeaders?.forEach { header ->
            val entryName = (header as FileHeader).fileName
            // Canonical paths resolve "..", so an entry like ../x falls outside the root and stops
            // extraction before anything is written.
            if (!isInside(destinationRoot, File(destinationRoot, entryName).canonicalFile)) {
                throw ZipException("Entry $entryName points outside of ${destinationRoot.path}")
            }
        }
        zipFile.extractAll(destinationFile.path)
    }

    private fun isInside(root: File, target: File): Boolean {
        val rootPath = root.path
        val targetPath = target.path
        // The added separator keeps /out/dirX from counting as inside /out/dir.
        return targetPath == rootPath || targetPath.startsWith(rootPath.trimEnd(File.separatorChar) + File.separator)
    }
}

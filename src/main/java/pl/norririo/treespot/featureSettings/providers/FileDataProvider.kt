package pl.norririo.treespot.featureSettings.providers

import java.io.File
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider

/**
 * Offline data kept as files in the directory of [fileType]; [countTotalFiles] tells how many files all the data has
 * (without it, the data is what is on the device).
 */
internal class FileDataProvider(
    override val offlineDataType: OfflineDataType,
    private val fileType: FileType,
    private val countTotalFiles: (suspend () -> Int)? = null,
) : OfflineDataProvider {

    private val files: List<File>
        get() = File(TreespotApplication.fileSettings.getFileProvider(fileType).path)
            .walkTopDown()
            .filter { it.isFile }
            .toList()

    override suspend fun loadSizeInMB(): Float = files.sumOf { it.length() } / BYTES_IN_MB

    override suspend fun loadCachedFilesSize(): Int = files.size

    override suspend fun loadTotalFilesSize(): Int = countTotalFiles?.invoke() ?: files.size

    private companion object {
        const val BYTES_IN_MB = 1048576f
    }
}

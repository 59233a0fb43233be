/*
 * Tracks the offline vector map on the device and publishes its state through statusFlow. The
 * status is null when no map is present, Disabled without an address, then Downloading, Downloaded
 * and Extracting, ending in Success or Failure. download streams the archive to a file, unpacks it
 * and records CURRENT_VERSION. refresh deletes tiles of any other version, and remove waits for a
 * running download before deleting. All work runs in this class's own IO scope under a
 * SupervisorJob, so a failing launch does not cancel the others.
 */
package pl.norririo.componentOfflineMap.downloader

import io.ktor.client.HttpClient
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.contentLength
import io.ktor.http.isSuccess
import io.ktor.utils.io.ByteReadChannel
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.guideCommon.settings.SettingsRepository

/**
 * Downloads the offline vector map from the address the CMS gives ([AppConstants.mapVectorTileKey]) and unpacks
 * it for the local tile server. [statusFlow] is null while the map is not on the device.
 */
internal class VectorTilesDownloader(
    private val client: HttpClient,
    private val settingsRepository: SettingsRepository,
    private val versionRepository: CurrentVersionRepository,
    private val directory: VectorMapTilesDirectory,
) {

    /**
     * This scope is never cancelled here, so it lives as long as the downloader, which the module
     * keeps as a single instance.
     */
    private val scope = CoroutineScope(SupervisorJob() + DispatcherProvider.IO)

    /**
     * Starts as null, meaning no map, until refresh or download sets it.
     */
    private val mutableStatusFlow = MutableStateFlow<VectorTilesDownloadStatus?>(null)
    val statusFlow: StateFlow<VectorTilesDownloadStatus?> = mutableStatusFlow

    /**
     * Job of the last download. It makes refresh and repeated downloads skip while the download is
     * active, and remove waits for it.
     */
    private var downloadJob: Job? = null

    /** Reads the state of the map on the device once the application's databases are ready. */
    fun setup(): Job = scope.launch {
        TreespotApplication.waitUntilAppReady()
        refresh()
    }

    /** Status of the map on the device; tiles of an older version are removed. */
    suspend fun refresh() {
        // Skipped while a download runs, so refresh cannot delete tiles or overwrite the status of
        // the download in progress.
        if (downloadJob?.isActive == true) return
        // Tiles stored under any other version are deleted and the version reset. For example,
        // tiles present with a stored 0 are removed.
        if (versionRepository.version != CURRENT_VERSION && directory.hasTiles()) {
            directory.removeTiles()
            versionRepository.version = 0
        }
        // Disabled takes precedence: with no address, even a downloaded map reports Disabled.
        mutableStatusFlow.value = when {
            loadUrl() == null -> VectorTilesDownloadStatus.Disabled
            directory.hasTiles() -> VectorTilesDownloadStatus.Success
            else -> null
        }
    }

    /** Starts downloading and unpacking the map; does nothing while it runs. */
    fun download(): Job {
        // A second call made during a download returns the running job instead of starting
        // another.
        downloadJob?.takeIf { it.isActive }?.let { return it }
        return scope.launch {
            val url = loadUrl()
            // With no address, nothing is downloaded and the status becomes Disabled.
            if (url == null) {
                mutableStatusFlow.value = VectorTilesDownloadStatus.Disabled
                return@launch
            }
            // The value of the try becomes the final status: Success once the archive is unpacked
            // and the version stored, otherwise Failure.
            mutableStatusFlow.value = try {
                downloadArchive(url, directory.zippedFile)
                // Downloaded and Extracting are set one right after the other, and StateFlow
                // conflates, so a collector may only see Extracting.
                mutableStatusFlow.value = VectorTilesDownloadStatus.Downloaded
                mutableStatusFlow.value = VectorTilesDownloadStatus.Extracting(Progress.Indeterminate)
                directory.extractTiles()
                versionRepository.version = CURRENT_VERSION
                VectorTilesDownloadStatus.Success
            } catch (exception: Exception) {
                // Any error deletes the archive, and the stored version is not updated.
                directory.zippedFile.delete()
                VectorTilesDownloadStatus.Failure
            }
        }.also { downloadJob = it }
    }

    /** Removes the map from the device. */
    fun remove(): Job = scope.launch {
        // Only waits for a running download without cancelling it, so deletion happens after the
        // download ends.
        downloadJob?.join()
        directory.removeTiles()
        versionRepository.version = 0
        // Null reports that the map is absent.
        mutableStatusFlow.value = null
    }

    /**
     * A missing setting and a blank one both count as having no address.
     */
    private suspend fun loadUrl(): String? =
        settingsRepository.getValue(AppConstants.mapVectorTileKey)?.takeIf { it.isNotBlank() }

    private suspend fun downloadArchive(url: String, file: File) {
        // Progress starts as indeterminate and stays so when the response gives no usable length.
        mutableStatusFlow.value = VectorTilesDownloadStatus.Downloading(Progress.Indeterminate)
        // Creates the archive's folder if it is missing, so that the file's output stream can be
        // opened.
        file.parentFile?.mkdirs()
        // The response stays open only inside execute, so the whole body is streamed to the file
        // within this block.
        client.prepareGet(url).execute { response ->
            if (!response.status.isSuccess()) throw IOException("Download failed: ${response.status}")
            // Null when the response carries no Content-Length.
            val total = response.contentLength()
            file.outputStream().use { output ->
                val channel: ByteReadChannel = response.bodyAsChannel()
                val buffer = ByteArray(BUFFER_SIZE)
                var loaded = 0L
                var lastPercent = -1
                while (true) {
                    // readAvailable suspends until data arrives and returns -1 once the body has
                    // ended.
                    val read = channel.readAvailable(buffer, 0, buffer.size)
                    if (read == -1) break
                    output.write(buffer, 0, read)
                    loaded += read
                    if (total != null && total > 0) {
                        // Multiplying before dividing, in Long, keeps whole percents. For example,
                        // 3145728 of 12582912 bytes gives 25.
                        val percent = (loaded * 100 / total).toInt()
                        // A status is emitted only when the whole percent changes, not for every
                        // 64 KiB read. Since loaded only grows, each percent is sent at most once.
                        if (percent != lastPercent) {
                            lastPercent = percent
                            mutableStatusFlow.value =
                                VectorTilesDownloadStatus.Downloading(Progress.Determinate(percent))
                        }
                    }
                }
            }
        }
    }

    private companion object {
        /** Format of the map this application reads; tiles of other versions are downloaded again. */
        const val CURRENT_VERSION = 1
        const val BUFFER_SIZE = 64 * 1024
    }
}

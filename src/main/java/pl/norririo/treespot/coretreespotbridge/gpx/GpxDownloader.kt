package pl.norririo.treespot.coretreespotbridge.gpx

import io.ktor.client.HttpClient
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.util.cio.writeChannel
import io.ktor.utils.io.copyAndClose
import java.io.File
import java.util.Date

class GpxDownloader(
    private val httpClient: HttpClient,
    private val gpxDirectory: String,
) {

    suspend fun download(
        url: String,
        tripId: Int,
        modificationDate: Date,
    ) {
        val manager = GpxFileManager(gpxDirectory)
        val directory = manager.gpxDirectory
        val needsDownloading: Boolean = !manager.isGpxUpToDate(
            date = modificationDate,
            gpxFiles = manager.getGpxFiles(directory),
            tripId = tripId,
        )
        if (needsDownloading) {
            downloadGpx(directory, manager.createFileName(tripId, modificationDate), url)
        }
    }

    /**
     * Downloads a GPX file from a specified URL.
     *
     * @param directory : File The directory where the GPX file will be saved.
     * @param name : String The name of the GPX file to be saved.
     * @param url : String The URL from which to download the GPX file.
     */
    private suspend fun downloadGpx(
        directory: File,
        name: String,
        url: String,
    ) {
        directory.mkdirs()
        val file = File(directory, name)
        GpxLogger.logDownloading(file)
        if (!file.exists()) {
            file.createNewFile()
            GpxLogger.logCreatingFile(file)
        }
        try {
            val onDownloadComplete: suspend (success: Boolean) -> Unit = { success: Boolean ->
                if (success) {
                    GpxLogger.logDownloadSuccess(file)
                } else if (file.exists()) {
                    file.delete()
                    GpxLogger.logDownloadFailure(file, IllegalStateException("File not downloaded"))
                }
            }
            httpClient.downloadFile(
                file = file,
                url = url,
                onDownloadComplete = onDownloadComplete,
            )
        } catch (e: Exception) {
            if (file.exists()) {
                file.delete()
                GpxLogger.logDownloadFailure(file, e)
            }
        }
    }

    /**
     * Downloads a file from a specified URL and saves it to a file on the device's storage.
     *
     * @receiver HttpClient The HTTP client to use for making the request.
     * @param file File The file where the downloaded content will be saved.
     * @param url String The URL from which to download the file.
     * @param onDownloadComplete A lambda that is invoked when the download completes, indicating success or failure.
     */
    private suspend fun HttpClient.downloadFile(
        file: File,
        url: String,
        onDownloadComplete: suspend (success: Boolean) -> Unit,
    ) {
        val call: HttpResponse = request(url) {
            method = HttpMethod.Get
        }
        if (!call.status.isSuccess()) {
            onDownloadComplete.invoke(false)
            return
        }
        call.bodyAsChannel().copyAndClose(file.writeChannel())
        onDownloadComplete.invoke(true)
    }
}

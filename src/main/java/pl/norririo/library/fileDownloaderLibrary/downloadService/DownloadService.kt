/*
 * Downloads go through the platform DownloadManager: the public start fetches it from the
 * application context on each call and passes it to a subclass, which creates the download and
 * returns its DownloadId.
 */
package pl.norririo.library.fileDownloaderLibrary.downloadService

import android.app.DownloadManager
import android.content.Context
import java.io.File
import pl.norririo.library.fileDownloaderLibrary.FileDownloaderInitializator
import pl.norririo.library.fileDownloaderLibrary.id.DownloadId

abstract class DownloadService {

    /**
     * FileDownloaderInitializator.appContext must be set before this runs, because the manager is
     * looked up here on every call.
     */
    fun start(url: String, file: File): DownloadId {
        val manager = FileDownloaderInitializator.appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        return start(manager, url, file)
    }

    protected abstract fun start(
        downloadManager: DownloadManager,
        url: String,
        file: File
    ): DownloadId

}

/*
 * Holds one download's URL, target file and current DownloadId, and republishes the status looked
 * up in a DownloadStatusRepository through a flow. A status is emitted only when refreshState or
 * finish is called; both look up the status in the same way.
 */
package pl.norririo.library.fileDownloaderLibrary.downloadService

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.norririo.library.fileDownloaderLibrary.id.DownloadId
import pl.norririo.library.fileDownloaderLibrary.status.DownloadStatus
import pl.norririo.library.fileDownloaderLibrary.status.DownloadStatusRepository

class DownloadSession internal constructor(
    downloadId: DownloadId,
    val url: String,
    val file: File
) {

    var id: DownloadId = downloadId
        private set

    /**
     * replay = 1 keeps the newest status, so a collector that subscribes late gets it at once
     * instead of waiting for the next refresh.
     */
    private val flow = MutableSharedFlow<DownloadStatus>(replay = 1)

    val statusFlow: Flow<DownloadStatus>
        get() {
            return flow
        }

    internal suspend fun refreshState(stateRepository: DownloadStatusRepository) {
        // A download the repository no longer knows is reported as Failure under the current id.
        val state = stateRepository.query(id) ?: DownloadStatus.Failure(id)
        flow.emit(state)
    }

    internal suspend fun finish(stateRepository: DownloadStatusRepository) {
        val state = stateRepository.query(id) ?: DownloadStatus.Failure(id)
        flow.emit(state)
    }

    /**
     * Later refreshState and finish calls then look up the replacement download.
     */
    internal fun changeDownloadId(id: DownloadId) {
        this.id = id
    }

}

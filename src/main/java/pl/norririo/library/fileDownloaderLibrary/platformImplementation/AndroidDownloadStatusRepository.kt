/*
 * Translates the platform DownloadManager's records into DownloadStatus values, with one lookup by
 * URL among running downloads and one lookup by id. The id lookup reads the byte counts and the
 * status from the single matching row. A failed row whose reason equals resetConnectionFailure is
 * removed, and after a one-second pause its id is emitted on restartFlow so that collectors can
 * start it again. The manager is taken lazily from the initializer's application context, so that
 * context must be set before the first query or remove.
 */
package pl.norririo.library.fileDownloaderLibrary.platformImplementation

import android.app.DownloadManager
import android.content.Context
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.norririo.library.fileDownloaderLibrary.FileDownloaderInitializator
import pl.norririo.library.fileDownloaderLibrary.id.DownloadId
import pl.norririo.library.fileDownloaderLibrary.status.DownloadStatus
import pl.norririo.library.fileDownloaderLibrary.status.DownloadStatusRepository

object AndroidDownloadStatusRepository : DownloadStatusRepository {

    private val resetConnectionFailure = 1008
    /**
     * Has no replay or extra buffer, so an id emitted while nothing collects is lost, and emit
     * suspends until the current subscribers take it.
     */
    private val sharedRestartFlow = MutableSharedFlow<DownloadId>()
    override val restartFlow: Flow<DownloadId> = sharedRestartFlow

    val manager by lazy {
        FileDownloaderInitializator.appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    /**
     * Returns Indeterminate for the first running row whose URI text equals url exactly. No match
     * gives null, and so does any exception thrown by the query or the cursor.
     */
    override suspend fun query(url: String): DownloadStatus? {
        val query = DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_RUNNING)
        try {
            manager.query(query).use { it.apply {
                while (moveToNext()) {
                    if (getString(getColumnIndex(DownloadManager.COLUMN_URI)) == url) {
                        val downloadId =
                            getLong(getColumnIndex(DownloadManager.COLUMN_ID)).let(::DownloadId)
                        return DownloadStatus.Progress.Indeterminate(downloadId)
                    }
                }
            } }
        } catch (e: Throwable) {
            return null
        }
        return null
    }

    override suspend fun query(id: DownloadId): DownloadStatus? {
        val query = DownloadManager.Query().setFilterById(id.rawValue)
        manager.query(query).use { it.apply {
            // An id with no row, for example one already removed, gives null rather than a status.
            if (count == 0)
                return null
            moveToFirst()
            val rawValue = getLong(getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            val total = getLong(getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
            when (getInt(getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                DownloadManager.STATUS_PAUSED -> {
                    return DownloadStatus.Paused(id)
                }

                DownloadManager.STATUS_PENDING -> {
                    return DownloadStatus.Pending(id)
                }

                DownloadManager.STATUS_RUNNING -> {

                    // A negative total means the size is not known yet. Otherwise, 250 of 1000
                    // bytes gives 25.0.
                    return if (total < 0) {
                        DownloadStatus.Progress.Indeterminate(id)
                    } else {
                        val percentage = rawValue.toDouble() / total * 100
                        DownloadStatus.Progress.Determinate(percentage, id)
                    }
                }

                DownloadManager.STATUS_SUCCESSFUL -> {
                    return DownloadStatus.Success(id)
                }

                DownloadManager.STATUS_FAILED -> {
                    val reason = getInt(getColumnIndex(DownloadManager.COLUMN_REASON))
                    when {
                        // A download broken by a connection reset is removed and announced for restart
                        reason == resetConnectionFailure -> {
                            // The caller stays suspended through the removal, the delay and the
                            // emit, so it gets Failure only after restart subscribers have
                            // received the id.
                            remove(id)
                            delay(1000)
                            sharedRestartFlow.emit(id)
                            return DownloadStatus.Failure(id)
                        }

                        else -> {
                            return DownloadStatus.Failure(id)
                        }
                    }

                }

                else -> {
                    // Any other status code throws, and nothing here catches it.
                    throw IllegalArgumentException()
                }
            }
        } }
    }

    override suspend fun remove(id: DownloadId): Boolean {
        // DownloadManager.remove returns how many downloads it removed. That count is only
        // printed; the method itself returns true.
        val result = manager.remove(id.rawValue)
        println("Result from remove $result")
        return true
    }
}

/*
 * Declares lookups of a download's status by URL or by id, removal by id with a Boolean result,
 * and a flow of download ids.
 */
package pl.norririo.library.fileDownloaderLibrary.status

import kotlinx.coroutines.flow.Flow

import pl.norririo.library.fileDownloaderLibrary.id.DownloadId

interface DownloadStatusRepository {

    val restartFlow : Flow<DownloadId>

    suspend fun query(url: String): DownloadStatus?

    suspend fun query(id: DownloadId): DownloadStatus?

    suspend fun remove(id: DownloadId): Boolean

}

package pl.norririo.library.fileDownloaderLibrary.id

/**
 * Id of a download in the system's DownloadManager.
 */
@JvmInline
value class DownloadId(val rawValue: Long)

/*
 * Models one download's state as a closed set of subclasses, each carrying its DownloadId;
 * Progress is either Determinate, with a percentage, or Indeterminate, without one.
 */
package pl.norririo.library.fileDownloaderLibrary.status

import pl.norririo.library.fileDownloaderLibrary.id.DownloadId

sealed class DownloadStatus(val id : DownloadId) {

    class Success(id : DownloadId) : DownloadStatus(id)

    class Pending(id : DownloadId) : DownloadStatus(id)

    class Paused(id : DownloadId) : DownloadStatus(id)

    class Failure(id : DownloadId, val reason: String? = null) : DownloadStatus(id)

    sealed class Progress(id : DownloadId) : DownloadStatus(id) {

        class Determinate(val percent: Double, id : DownloadId) : Progress(id) {

            override fun toString(): String {
                // Only Determinate overrides toString, so a percent of 42.5 prints as "Progress
                // 42.5 %".
                return "Progress $percent %"
            }
        }

        class Indeterminate(id : DownloadId) : Progress(id)

    }
}

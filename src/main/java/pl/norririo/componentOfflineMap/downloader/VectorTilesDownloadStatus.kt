/*
 * Lists the states a vector tile download can report; downloading and extracting carry a progress
 * value and the rest carry no data.
 */
package pl.norririo.componentOfflineMap.downloader

internal sealed class VectorTilesDownloadStatus {

    object Disabled : VectorTilesDownloadStatus()

    object Success : VectorTilesDownloadStatus()

    class Downloading(val progress: Progress) : VectorTilesDownloadStatus()
    class Extracting(val progress: Progress) : VectorTilesDownloadStatus()
    object Downloaded : VectorTilesDownloadStatus()
    object Failure : VectorTilesDownloadStatus()
}

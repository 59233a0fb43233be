package pl.norririo.componentOfflineMap.downloader

/**
 * Version of the offline vector map kept on the device (0 = none).
 */
internal interface CurrentVersionRepository {
    var version: Int
}

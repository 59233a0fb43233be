package pl.norririo.framework.core_treespot_framework.settings.offlineData

import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType

/**
 * Tells how much of the offline data of [offlineDataType] is on the device.
 */
interface OfflineDataProvider {

    /**
     * The kind of offline data that the size and file counts below describe.
     */
    val offlineDataType: OfflineDataType

    /** Size of the data on the device, in megabytes. */
    suspend fun loadSizeInMB(): Float

    /** Number of the files already on the device. */
    suspend fun loadCachedFilesSize(): Int

    /** Number of all the files of this data. */
    suspend fun loadTotalFilesSize(): Int
}

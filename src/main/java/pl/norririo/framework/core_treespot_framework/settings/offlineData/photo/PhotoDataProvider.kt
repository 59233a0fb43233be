package pl.norririo.framework.core_treespot_framework.settings.offlineData.photo

/**
 * Counts the photos of one kind (e.g. of places, of quests) for [OfflinePhotoDataProvider].
 */
interface PhotoDataProvider {

    /** Number of the photos already cached on the device. */
    suspend fun loadCachedFilesSize(): Int

    /** Number of all the photos. */
    suspend fun loadTotalFilesSize(): Int
}

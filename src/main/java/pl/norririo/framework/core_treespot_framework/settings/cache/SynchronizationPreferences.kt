package pl.norririo.framework.core_treespot_framework.settings.cache

import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType

/**
 * Which kinds of offline data the user keeps synchronized, and whether only over Wi-Fi.
 */
interface SynchronizationPreferences {

    /**
     * ServiceTaskProvider returns no download tasks for a type while this is false.
     */
    fun isSynchronized(offlineDataType: OfflineDataType): Boolean

    fun putSynchronizeValue(offlineDataType: OfflineDataType, value: Boolean)

    /**
     * True when synchronization may run over Wi-Fi only.
     */
    fun synchronizeOverWifiOnly(): Boolean

    fun putSynchronizeOverWifi(value: Boolean)
}

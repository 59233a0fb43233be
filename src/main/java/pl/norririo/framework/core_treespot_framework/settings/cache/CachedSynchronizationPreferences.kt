/*
 * Stores synchronization settings in a preferences store named SYNCHRONIZATION_PREFERENCES, opened
 * with the application instance. Each offline data type has its own boolean flag, and one more
 * flag holds the wifi-only choice. Every read returns false until a value has been written.
 */
package pl.norririo.framework.core_treespot_framework.settings.cache

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.library.androidSharedPreferencesLibrary.Preferences

class CachedSynchronizationPreferences :
    Preferences("SYNCHRONIZATION_PREFERENCES", TreespotApplication.application),
    SynchronizationPreferences {

    override fun isSynchronized(offlineDataType: OfflineDataType): Boolean {
        // The key is the enum constant's toString, so renaming a constant makes its stored flag
        // unreachable.
        return prefs.getBoolean(offlineDataType.toString(), false)
    }

    override fun putSynchronizeValue(offlineDataType: OfflineDataType, value: Boolean) {
        prefs.edit().putBoolean(offlineDataType.toString(), value).apply()
    }

    private val synchronizeOverWifi = "synchronizeOverWifi"

    override fun synchronizeOverWifiOnly(): Boolean {
        return prefs.getBoolean(synchronizeOverWifi, false)
    }

    override fun putSynchronizeOverWifi(value: Boolean) {
        prefs.edit().putBoolean(synchronizeOverWifi, value).apply()
    }
}

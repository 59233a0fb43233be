package pl.norririo.framework.core_treespot_framework.settings

import android.util.Log

/**
 * Logs the checks of the photos kept offline.
 */
object OfflinePhotoLogger {
    private const val TAG = "OFFLINE_PHOTO"

    fun logSuccessLoading(url: String, type: String) {
        Log.d(TAG, "Cached $type: $url")
    }

    fun logFailLoading(url: String, type: String) {
        Log.d(TAG, "Not cached $type: $url")
    }
}

/*
 * Reports photo storage for offline-data settings: the megabyte size comes from Glide's photo
 * cache directory, while cached and total figures are summed across the given providers.
 */
package pl.norririo.framework.core_treespot_framework.settings.offlineData.photo

import android.content.Context
import com.bumptech.glide.Glide
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider

class OfflinePhotoDataProvider(
    private val context: Context,
    private val providers: List<PhotoDataProvider>,
) : OfflineDataProvider {
    override val offlineDataType = OfflineDataType.PHOTOS

    override suspend fun loadSizeInMB(): Float {
        // Only top-level file lengths are summed; a missing directory or failed listing yields 0.
        val size = Glide.getPhotoCacheDir(context)?.listFiles()?.sumOf { it.length() } ?: 0L
        // 1048576 is 1024×1024 bytes, so 2097152 bytes gives 2.0 MB.
        return size / 1048576f
    }

    /**
     * Folding from 0 means an empty provider list yields 0.
     */
    override suspend fun loadCachedFilesSize(): Int = providers.fold(0) { acc: Int, next: PhotoDataProvider ->
        acc + next.loadCachedFilesSize()
    }

    override suspend fun loadTotalFilesSize(): Int = providers.fold(0) { acc: Int, next: PhotoDataProvider ->
        acc + next.loadTotalFilesSize()
    }
}

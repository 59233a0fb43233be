/*
 * Supplies bitmaps for cluster items, reusing those held in an LRU cache keyed by each item's
 * iconCacheKey and calling the subclass's createIcon on a miss. Items with a null key, or any item
 * when enableCache is false, go straight to createIcon and are never cached.
 */
package pl.norririo.androidMapEngine.clustering

import android.graphics.Bitmap
import android.util.LruCache
import pl.norririo.mapEngine.clustering.ClusterItem

abstract class ItemIconProvider<Item : ClusterItem>(
    cacheSize: Int = 1024 * 1024,
    protected val enableCache: Boolean = true
) {

    /**
     * Capacity is counted in bytes because sizeOf returns byteCount, so the default 1024 * 1024
     * allows about 1 MiB of bitmaps, not that many entries.
     */
    private val cache: LruCache<String, Bitmap> by lazy {
        object : LruCache<String, Bitmap>(cacheSize) {
            override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
        }
    }

    suspend fun getIcon(clusterItem: Item): Bitmap {
        val iconCacheKey = clusterItem.iconCacheKey
        return if (enableCache && iconCacheKey != null) {
            getCachedIcon(iconCacheKey, clusterItem)
        } else {
            createIcon(clusterItem)
        }
    }

    private suspend fun getCachedIcon(key: String, clusterItem: Item): Bitmap {
        return cache[key] ?: createAndPutToCache(clusterItem, key)
    }

    private suspend fun createAndPutToCache(
        clusterItem: Item,
        key: String
    ): Bitmap {
        val bitmap = createIcon(clusterItem)
        cache.put(key, bitmap)

        return bitmap
    }

    protected abstract suspend fun createIcon(clusterItem: Item): Bitmap

}

package library.admistad.pl.map_library.Marker

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Marker bitmaps kept in memory by key, up to [cacheSize] kilobytes (an eighth of the app's memory by default).
 */
class BitmapMarkerCache(cacheSize: Int = (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()) {

    private val cache = object : LruCache<Int, Bitmap>(cacheSize) {
        override fun sizeOf(key: Int, value: Bitmap): Int = value.byteCount / 1024
    }

    fun getCategoryMarker(key: Int): Bitmap? = cache.get(key)

    fun addBitmapToMemoryCache(key: Int, bitmap: Bitmap) {
        if (cache.get(key) == null) {
            cache.put(key, bitmap)
        }
    }
}

/*
 * Turns marker bitmaps into map marker descriptors. It uses a cached bitmap for an id first, then
 * one from the caller's loader, and otherwise a scaled resource image.
 */
package library.admistad.pl.map_library.Marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

@Deprecated(message = "Use PoiCreator")
open class MarkerManager @JvmOverloads constructor(
        protected val context: Context,
        private val defaultMarkerId: Int,
        cacheSize: Int = (Runtime.getRuntime().maxMemory() / 1024).toInt()) {

    private val cache = BitmapMarkerCache(cacheSize)
    /**
     * This is computed on every read, so the resource is decoded and rescaled each time and
     * follows later width or height changes.
     */
    private val defaultMarker: BitmapDescriptor
        get() = getSmallMarker(defaultMarkerId)
    var defaultMarkerWidth: Int = 100
    var defaultMarkerHeight: Int = 100

    fun getMarker(id: Long, loader: () -> Bitmap?): BitmapDescriptor {
        // The Long id is narrowed with toInt, so ids beyond Int range wrap. The loader runs only
        // when the cache has no bitmap.
        val marker = cache.getCategoryMarker(id.toInt()) ?: loader()
        return if (marker != null)
            BitmapDescriptorFactory.fromBitmap(marker)
        else
            defaultMarker
    }

    private fun getSmallMarker(resourceId: Int): BitmapDescriptor {
        // The cast throws ClassCastException when the resource is not a BitmapDrawable.
        val original = context.resources.getDrawable(resourceId) as BitmapDrawable

        return BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(original.bitmap, defaultMarkerWidth, defaultMarkerHeight, false))
    }
}

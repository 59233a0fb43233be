/*
 * Produces a marker icon for a cluster item by first looking for a bitmap in the BitmapMarkerCache
 * under the integer key the subclass supplies. On a miss it asks the subclass for a bitmap and
 * stores it under that same key. If the subclass also returns null, it falls back to the parent
 * generator's icon. Items that share a key therefore share one cached bitmap.
 */
package library.admistad.pl.map_library.Clustering

import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import library.admistad.pl.map_library.Marker.BitmapMarkerCache

/**
 * Render a [ClusterItem] as a marker. Icons are cached.
 */
abstract class DefaultCachedIconGenerator<T : ClusterItem>(
        context: Context,
        private val cache: BitmapMarkerCache = BitmapMarkerCache()
) : DefaultIconGenerator<T>(context) {

    abstract fun getClusterItemKey(clusterItem: T): Int

    abstract fun getCachedClusterItemIcon(clusterItem: T): Bitmap?

    override fun getClusterItemIcon(clusterItem: T): BitmapDescriptor {
        var markerBitmap = cache.getCategoryMarker(getClusterItemKey(clusterItem))

        return if (markerBitmap != null) {
            BitmapDescriptorFactory.fromBitmap(markerBitmap)
        } else {
            markerBitmap = getCachedClusterItemIcon(clusterItem)

            if (markerBitmap != null) {
                cache.addBitmapToMemoryCache(getClusterItemKey(clusterItem), markerBitmap)
                BitmapDescriptorFactory.fromBitmap(markerBitmap)
            } else {
                // A null result is never cached, so the subclass is asked again for this key on
                // every later call.
                super.getClusterItemIcon(clusterItem)
            }
        }
    }
}

/*
 * Produces bitmap icons for trail annotations, both for single items and for clusters. A cluster
 * reuses the icon of its first item. Each item icon is loaded from its photo off the main thread,
 * and a bundled marker stands in when that fails.
 */
package pl.norririo.componentMainMap.features.map.mapAnnotations

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.androidUtilsLibrary.bitmap.scaleAndRotate
import pl.norririo.library.photoUtilsLibrary.PhotoCacheStrategy
import pl.norririo.library.photoUtilsLibrary.load
import pl.norririo.mapEngine.clustering.Cluster
import pl.norririo.mapEngine.clustering.icon.IconGenerator
import pl.norririo.treespot.commonModel.R

internal class TrailNetworkAnnotationClusterIconGenerator(
    val context: Context
) : IconGenerator<TrailNetworkAnnotation, Bitmap>() {

    /**
     * Requires a non-empty cluster, since first() throws on an empty item list.
     */
    override suspend fun getClusterIcon(cluster: Cluster<TrailNetworkAnnotation>) =
        getClusterItemIcon(cluster.items.first())

    // Falls back to the default POI marker when the photo can't be loaded.
    override suspend fun getClusterItemIcon(item: TrailNetworkAnnotation): Bitmap =
        try {
            // Loading and scaling run on the IO dispatcher, and the bitmap is returned to the
            // caller's context.
            withContext(DispatcherProvider.IO) {
                // A null bitmap from get() makes the trailing !! throw, so it reaches the same
                // fallback as a load error.
                load(item.photo, context)
                    .cacheStrategy(PhotoCacheStrategy.ALL)
                    .get()
                    ?.scaleAndRotate(0f, 0.8f)!!
            }
        } catch (e: Exception) {
            BitmapFactory.decodeResource(context.resources, R.drawable.poi_marker)
        }
}

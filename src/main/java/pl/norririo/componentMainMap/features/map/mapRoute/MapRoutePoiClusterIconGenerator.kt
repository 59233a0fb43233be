/*
 * Supplies bitmaps to the clustering map engine. Whole clusters get their icon from a
 * ClusterIconProvider built with the given style. Single points load their marker photo off the
 * main thread and fall back to a bundled marker drawable on any failure.
 */
package pl.norririo.componentMainMap.features.map.mapRoute

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.withContext
import pl.norririo.androidMapEngine.clustering.ClusterIconProvider
import pl.norririo.androidMapEngine.clustering.ClusterIconStyle
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.androidUtilsLibrary.bitmap.scaleAndRotate
import pl.norririo.library.photoUtilsLibrary.PhotoCacheStrategy
import pl.norririo.library.photoUtilsLibrary.load
import pl.norririo.mapEngine.clustering.Cluster
import pl.norririo.mapEngine.clustering.icon.IconGenerator
import pl.norririo.treespot.commonModel.R

class MapRoutePoiClusterIconGenerator(
    val context: Context,
    iconStyle: ClusterIconStyle
) : IconGenerator<MapPoi, Bitmap>() {

    private val clusterIconProvider = ClusterIconProvider(context, iconStyle)

    override suspend fun getClusterIcon(cluster: Cluster<MapPoi>): Bitmap =
        clusterIconProvider.getIcon(cluster)

    override suspend fun getClusterItemIcon(item: MapPoi): Bitmap =
        try {
            // Loading runs on the IO dispatcher with every cache level enabled, and the bitmap
            // then goes through scaleAndRotate with 0 and 0.8.
            withContext(DispatcherProvider.IO) {
                load(item.markerPhoto, context)
                    .cacheStrategy(PhotoCacheStrategy.ALL)
                    .get()?.scaleAndRotate(0F, 0.8F)!!
            }
        } catch (exception: Exception) {
            // Also reached when get() returns null, because !! then throws inside the try.
            BitmapFactory.decodeResource(context.resources, R.drawable.poi_marker)!!
        }
}

/*
 * Builds marker bitmaps for trail annotations. A cluster reuses its first item's icon. An item's
 * photo is loaded on the IO dispatcher and scaled to a 30-dip width, and any exception falls back
 * to the bundled marker drawable.
 */
package pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.annotations

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import kotlinx.coroutines.withContext

import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.androidUtilsLibrary.bitmap.scale
import pl.norririo.library.photoUtilsLibrary.get
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.mapEngine.clustering.Cluster
import pl.norririo.mapEngine.clustering.icon.IconGenerator
import pl.norririo.treespot.commonModel.R

internal class RenderAnnotationClusterIconGenerator(
    val context: Context
): IconGenerator<RenderAnnotation, Bitmap>() {

    override suspend fun getClusterIcon(cluster: Cluster<RenderAnnotation>): Bitmap {
        // Only the first item decides the cluster's icon; the rest are ignored.
        return getClusterItemIcon(cluster.items.first())
    }

    override suspend fun getClusterItemIcon(item: RenderAnnotation): Bitmap {
        try {
            val finalImageSize = context.dip(30)

            return withContext(DispatcherProvider.IO) {

                // A null photo makes the !! throw, which the catch turns into the fallback marker.
                val bitmap = item.trailAnnotation.photo.get(context)!!

                // Scale the photo so that its width matches the requested size, keeping the aspect ratio
                val scaleFactorDouble = bitmap.width.toDouble() / finalImageSize

                // At 3x density the target is 90 px, so a 600x400 photo gives a factor of 6.67 and
                // is scaled to 90x60.
                bitmap.scale(
                    width = (bitmap.width / scaleFactorDouble).toInt(),
                    height = (bitmap.height / scaleFactorDouble).toInt()
                )
            }
        } catch (e: Exception) {
            // Fall back to the default marker when the photo cannot be loaded
            val bitmap = BitmapFactory.decodeResource(
                context.resources, R.drawable.poi_marker
            )
            return bitmap!!
        }
    }
}

/*
 * Supplies map bitmaps to the clustering engine. Clusters take their icon from a
 * ClusterIconProvider built from the given style. Single audio markers get a visited or normal
 * drawable through MarkerUtils on the IO dispatcher. If building that bitmap throws, the generic
 * POI marker resource is decoded instead; a null from MarkerUtils also lands there because the !!
 * throws.
 */
package pl.norririo.treespot.featureAudioGuide.map.mapUtils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.withContext
import pl.norririo.androidMapEngine.clustering.ClusterIconProvider
import pl.norririo.androidMapEngine.clustering.ClusterIconStyle
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.treespot_audioguide_framework.MarkerUtils
import pl.norririo.mapEngine.clustering.Cluster
import pl.norririo.mapEngine.clustering.icon.IconGenerator
import pl.norririo.treespot.commonModel.R

internal class AudioGuideClusterIconGenerator(
    val context: Context, iconStyle: ClusterIconStyle
) : IconGenerator<AudioMarker, Bitmap>() {

    /**
     * Created once per generator and reused for every cluster icon request.
     */
    private val clusterIconProvider = ClusterIconProvider(context, iconStyle)

    override suspend fun getClusterIcon(cluster: Cluster<AudioMarker>): Bitmap {
        return clusterIconProvider.getIcon(cluster)
    }

    override suspend fun getClusterItemIcon(item: AudioMarker): Bitmap {
        return try {
            // Bitmap building runs on the IO dispatcher so the suspending caller's thread is not
            // blocked while the drawable is loaded.
            withContext(DispatcherProvider.IO) {
                (if (item.visited) setVisitedMarkerBitmap()
                else setNormalMarkerBitmap())!!
            }
        } catch (e: Exception) {
            // Falls back to the generic POI marker when the audio marker can't be built
            BitmapFactory.decodeResource(context.resources, R.drawable.poi_marker)!!
        }
    }

    private fun setNormalMarkerBitmap(): Bitmap? {
        return MarkerUtils.createMarkerOption(
            context,
            pl.norririo.treespot.featureAudioGuide.R.drawable.audio_marker_normal
        )
    }

    private fun setVisitedMarkerBitmap(): Bitmap? {
        return MarkerUtils.createMarkerOption(
            context,
            pl.norririo.treespot.featureAudioGuide.R.drawable.audio_marker_visited
        )
    }
}

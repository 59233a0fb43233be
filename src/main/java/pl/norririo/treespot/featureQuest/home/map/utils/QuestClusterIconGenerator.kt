package pl.norririo.treespot.featureQuest.home.map.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.withContext
import pl.norririo.androidMapEngine.clustering.ClusterIconProvider
import pl.norririo.androidMapEngine.clustering.ClusterIconStyle
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.mapEngine.clustering.Cluster
import pl.norririo.mapEngine.clustering.icon.IconGenerator
import pl.norririo.treespot.commonModel.R

/**
 * Icon generator for quest points of interest and their clusters.
 *
 * @constructor Creates QuestClusterIconGenerator based on given context and icon style.
 *
 * @param context Context used to access resources
 * @param iconStyle Style of the cluster icon to be generated
 */
internal class QuestClusterIconGenerator(
  val context: Context,
  iconStyle: ClusterIconStyle
) : IconGenerator<QuestPoi, Bitmap>() {

  private val clusterIconProvider = ClusterIconProvider(context, iconStyle)

  override suspend fun getClusterIcon(cluster: Cluster<QuestPoi>): Bitmap =
    clusterIconProvider.getIcon(cluster)

  override suspend fun getClusterItemIcon(item: QuestPoi): Bitmap =
    withContext(DispatcherProvider.IO) {
      BitmapFactory.decodeResource(context.resources, R.drawable.quest_poi_default)
    }
}

/*
 * Supplies bitmap icons for quest game markers on the map. Whole clusters are drawn by one
 * ClusterIconProvider, built once from the context and style. A single marker gets a drawable
 * decoded on the IO dispatcher, chosen by its visited flag.
 */
package pl.norririo.treespot.featureQuest.game.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.withContext
import pl.norririo.androidMapEngine.clustering.ClusterIconProvider
import pl.norririo.androidMapEngine.clustering.ClusterIconStyle
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.mapEngine.clustering.Cluster
import pl.norririo.mapEngine.clustering.icon.IconGenerator
import pl.norririo.treespot.featureQuest.R

class QuestGameClusterIconGenerator(
    val context: Context,
    iconStyle: ClusterIconStyle
) : IconGenerator<QuestGameMarker, Bitmap>() {

    private val clusterIconProvider =
        ClusterIconProvider(
            context = context,
            iconStyle = iconStyle
        )

    /**
     * The cluster look depends only on the style given to the constructor.
     */
    override suspend fun getClusterIcon(cluster: Cluster<QuestGameMarker>): Bitmap {
        return clusterIconProvider.getIcon(cluster)
    }

    override suspend fun getClusterItemIcon(item: QuestGameMarker): Bitmap {
        return withContext(DispatcherProvider.IO) {
            // Each call decodes a new bitmap: visited markers get the visited drawable and all
            // other markers get the default game marker.
            BitmapFactory.decodeResource(
                context.resources,
                if (item.visited) R.drawable.quest_marker_visited else R.drawable.quest_game_marker
            )
        }
    }
}

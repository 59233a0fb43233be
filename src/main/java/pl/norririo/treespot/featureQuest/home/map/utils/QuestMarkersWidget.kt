package pl.norririo.treespot.featureQuest.home.map.utils

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.clustering.ClusterIconStyle
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.clustering.ClusterGroup
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.clustering.renderer.DefaultClusterRenderer
import pl.norririo.mapEngine.engine.MapEngine
import pl.norririo.mapEngine.marker.AnchorType
import pl.norririo.treespot.questCommon.quest.Quest

/**
 * Widget for displaying quest markers as clusters.
 *
 * Renders quest pois and their clusters as markers on given map view.
 *
 * @constructor Creates QuestMarkersWidget based on given map view, context and lifecycle owner.
 *
 * @param mapView Target map view instance
 * @param context Context used to access resources
 * @param lifecycleOwner Lifecycle owner used to scope coroutine jobs to current lifecycle
 * @param openDetail Callback handed to the quest cloud for opening details of a quest
 */
class QuestMarkersWidget(
  private val mapView: AndroidMapView,
  context: Context,
  lifecycleOwner: LifecycleOwner,
  openDetail: (Quest) -> Unit
) {
  internal val scope = lifecycleOwner.lifecycleScope
  private val renderer: DefaultClusterRenderer<QuestPoi, Bitmap> =
    DefaultClusterRenderer(mapView, QuestClusterIconGenerator(context, ClusterIconStyle.Default))
  private val groupTag = ClusterGroupTag("quest_pois")
  internal val clusterGroup = ClusterGroup(mapView, renderer, groupTag)
  private val guideCloud = QuestPoiCloud(mapView, groupTag, openDetail)

  init {
    clusterGroup.minClusterSize = 20
    renderer.default = AnchorType.CENTERED
    scope.launchWhenCreated {
      val engine = mapView.waitForEngine()
      setMarkerClickListener(engine)
      engine.addOnMapIdleListener {
        scope.launchWhenCreated {
          try {
            clusterGroup.onCameraIdle()
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      }
    }
  }

  private fun setMarkerClickListener(engine: MapEngine<Bitmap>) {
    engine.addOnClusterItemClickListener { (marker, item) ->
      if (item is QuestPoi) {
        guideCloud.showCloud(item, marker)
        engine.updateCamera(CameraPositionUpdate.ToPoint(marker.position))
      }
    }
    engine.addOnClusterClickListener { (marker) ->
      engine.zoomTo(marker.position, 2.0)
    }
  }

  /**
   * Clusters given quests as quest pois on the map.
   *
   * @param quests List of quests
   */
  suspend fun updateMarkers(quests: List<Quest>) {
    clusterGroup.clusterItems(quests.map(::QuestPoi))
  }
}

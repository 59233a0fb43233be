package pl.norririo.treespot.featureQuest.home.map.utils

import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.cloud.CloudContainer
import pl.norririo.androidMapEngine.cloud.CloudGroup
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.databinding.QuestWindowRowBinding
import pl.norririo.treespot.questCommon.quest.Quest

/**
 * Cloud over a quest marker of the quest map: shows the quest's name; a tap opens the quest.
 *
 * @param mapView Map view the cloud is shown over
 * @param tag Tag of the cluster group whose markers get the cloud
 * @param openDetail Callback opening details of the quest
 */
internal class QuestPoiCloud(
  mapView: AndroidMapView,
  tag: ClusterGroupTag,
  private val openDetail: (Quest) -> Unit
) {
  private val cloudContainer: CloudContainer = mapView.cloudContainer
  private val cloudGroup: CloudGroup = cloudContainer.createCloudGroup(R.layout.quest_window_row, tag.tag) { marker: Marker? ->
    // Shifts the cloud up by four fifths of the marker icon height.
    -(((marker?.iconHeight ?: 0) * 4) / 5)
  }
  private val binding = QuestWindowRowBinding.bind(cloudGroup.containerView)
  private var quest: Quest? = null

  init {
    cloudGroup.onClick { quest?.let(openDetail) }
  }

  /**
   * Shows the cloud of the given quest poi over its marker.
   */
  fun showCloud(poi: QuestPoi, marker: Marker) {
    quest = poi.item
    binding.itemName.text = poi.item.name
    cloudContainer.showCloud(cloudGroup, marker)
  }
}

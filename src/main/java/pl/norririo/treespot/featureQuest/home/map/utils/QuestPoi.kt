package pl.norririo.treespot.featureQuest.home.map.utils

import pl.norririo.mapEngine.clustering.ClusterItem
import pl.norririo.treespot.questCommon.quest.Quest

/**
 * Represents point of interest for quest.
 *
 * @constructor Creates QuestPoi based on given [Quest].
 *
 * @param item Quest represented by this point of interest.
 */
internal class QuestPoi(val item: Quest) : ClusterItem {
  override val latitude: Double = item.position.latitude
  override val longitude: Double = item.position.longitude
  override val iconCacheKey: String = item.id.rawValue.toString()
}

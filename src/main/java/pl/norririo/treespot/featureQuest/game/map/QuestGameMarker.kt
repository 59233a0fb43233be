/*
 * Adapts a quest game into an item the map clustering can place, with a visited flag alongside.
 */
package pl.norririo.treespot.featureQuest.game.map

import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.mapEngine.clustering.ClusterItem

data class QuestGameMarker(
    var questGame: QuestGame,
    var visited: Boolean
) : ClusterItem {
    /**
     * These values are computed once at construction. A game with no position is placed at 0.0,
     * 0.0, and reassigning questGame later does not move the marker.
     */
    override val latitude: Double = questGame.position?.latitude ?: 0.0
    override val longitude: Double = questGame.position?.longitude ?: 0.0
    override val iconCacheKey: String = questGame.id.toString()
}

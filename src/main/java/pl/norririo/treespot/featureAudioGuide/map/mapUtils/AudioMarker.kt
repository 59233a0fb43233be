/*
 * Marker data for one audio-guide point, holding its id, name, position and visited flag as a
 * cluster item.
 */
package pl.norririo.treespot.featureAudioGuide.map.mapUtils

import pl.norririo.framework.treespot_audioguide_framework.AudioGuideClusterItem
import pl.norririo.treespot.guideCommon.item.ItemId

data class AudioMarker(
    override val itemId: ItemId,
    val placeName: String,
    override var latitude: Double,
    override var longitude: Double,
    val visited: Boolean
) :
    AudioGuideClusterItem {

    /**
     * Adding the visited flag gives visited and unvisited states of one item separate icon cache
     * keys.
     */
    override val iconCacheKey = "${itemId.rawValue}$visited"

}

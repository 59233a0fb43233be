/*
 * One guide item's point on the map; its three coordinates override LatLngAlt, so it can be used
 * wherever that interface is expected.
 */
package pl.norririo.treespot.featureAudioGuide.map.viewData

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.guideCommon.item.ItemId

class AudioMapItem(
    val id: Int,
    override val latitude: Double,
    override val longitude: Double,
    override val altitude: Double,
    val itemId: ItemId,
    val position: Int,
    val name: String,
    val isVisited: Boolean
) : LatLngAlt

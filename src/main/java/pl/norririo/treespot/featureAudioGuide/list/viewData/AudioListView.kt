/*
 * Describes one row of the audio guide list, passing its id up to Entity.
 */
package pl.norririo.treespot.featureAudioGuide.list.viewData

import pl.norririo.library.baseEntity.Entity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * Both position and distanceFromUser are nullable, so a row can have no location and no computed
 * distance.
 */
data class AudioListView(
    override val id: Int,
    val viewType: ViewType,
    val itemId: ItemId,
    val index: Int,
    val position: LatLngAlt?,
    val name: String,
    val isVisited: Boolean,
    val isCurrent: Boolean,
    val categoryId: Int,
    val itemAddress: String,
    val distanceFromUser: Distance?
) : Entity(id)

/*
 * One-off events the place detail screen receives through effectData, wrapped in LifecycledObject:
 * opening the cumulative map, outcomes of rating and sending, and analytics carrying the place's
 * id and name.
 */
package pl.norririo.treespot.guideModel.place.detail

import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId

sealed class PlaceDetailViewEffect {
    class OpenCumulativeMap(val policy: CumulativeMapPolicy, val openNavigation: Boolean) : PlaceDetailViewEffect()
    object ItemWasRated : PlaceDetailViewEffect()
    object ItemSendSuccessfully : PlaceDetailViewEffect()
    object SendingError : PlaceDetailViewEffect()
    class SendAnalytics(val id: ItemId, val name: String) : PlaceDetailViewEffect()
}

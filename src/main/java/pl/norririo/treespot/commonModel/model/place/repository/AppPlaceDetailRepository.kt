package pl.norririo.treespot.commonModel.model.place.repository

import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * Details of the guide's places as the application shows them.
 */
interface AppPlaceDetailRepository {

    suspend fun getPlaceDetail(itemId: ItemId): AppPlaceDetail

    /** Details of the places along the trip [id]. */
    suspend fun getPlaceDetailsRelatedToTrip(id: ItemId): List<AppPlaceDetail>
}

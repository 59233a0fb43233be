package pl.norririo.treespot.guideCommon.place.repository

import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.PlaceDetail

/** Details of the guide's places */
interface PlaceDetailRepository {
    suspend fun getPlaceDetail(itemId: ItemId): PlaceDetail

    /** Details of the places along the trip [id] */
    suspend fun getPlaceDetailsRelatedToTrip(id: ItemId): List<PlaceDetail>
}

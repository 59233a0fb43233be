/*
 * Turns place details from the guide-level repository into app-level AppPlaceDetail objects,
 * wrapping the place and its related trips in app types and attaching opening schedules fetched
 * separately. Both public methods fetch PlaceDetail values and pass each one through the private
 * toAppDetail mapper, which makes one schedule lookup per place.
 */
package pl.norririo.treespot.commonModel.model.place.repository

import java.util.TimeZone
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.openSchedule.OpenScheduleRepository
import pl.norririo.treespot.guideCommon.openSchedule.OpenSchedules
import pl.norririo.treespot.guideCommon.place.PlaceDetail
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository

class AppPlaceDetailRepositoryImpl(
    private val placeDetailRepository: PlaceDetailRepository,
    private val openScheduleRepository: OpenScheduleRepository,
) : AppPlaceDetailRepository {
    override suspend fun getPlaceDetail(itemId: ItemId): AppPlaceDetail {
        val mapUiPlaceDetail = placeDetailRepository.getPlaceDetail(
            itemId
        )
        return mapUiPlaceDetail.toAppDetail()
    }

    override suspend fun getPlaceDetailsRelatedToTrip(id: ItemId): List<AppPlaceDetail> {
        val mapUiPlaceDetails = placeDetailRepository.getPlaceDetailsRelatedToTrip(id)
        // Details are converted one after another, so a trip with N related places costs N
        // schedule queries; an empty list gives an empty result.
        return mapUiPlaceDetails.map { it.toAppDetail() }
    }

    /**
     * Schedules are looked up by place.id and read in the device's default time zone at the moment
     * of the call, so the same place can show different hours on devices set to other zones.
     */
    private suspend fun PlaceDetail.toAppDetail() = AppPlaceDetail(
        place = AppPlace(place),
        description = description,
        isRecommended = isRecommended,
        www = www,
        email = email,
        numbers = numbers,
        parentId = parentId,
        isFavourite = isFavourite,
        inCategories = inCategories,
        multimedia = multimedia,
        relatedTrips = relatedTrips.map { AppTrip(it) },
        dateAdd = dateAdd,
        dateModify = dateModify,
        params = params,
        socials = socials,
        openSchedules = OpenSchedules(
            list = openScheduleRepository.getForItem(
                itemId = place.id,
                timeZone = TimeZone.getDefault()
            )
        ),
    )
}

/*
 * Adapts the shared trip detail repository to the app model. getTripDetail forwards the id, the
 * places SQL and the request interferer unchanged. It then copies the result into an
 * AppTripDetail, wrapping the trip in AppTrip and each place in AppPlace, and passes the other
 * fields through as they are.
 */
package pl.norririo.treespot.commonModel.model.trip.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.commonModel.model.trip.AppTripDetail
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository

class AppTripDetailRepositoryImpl(
    private val tripDetailRepository: TripDetailRepository,
) : AppTripDetailRepository {

    override suspend fun getTripDetail(
        id: ItemId,
        placesSql: RawSql,
        placesRequestInterferer: (PrimitivesModifier) -> Unit,
    ): AppTripDetail {
        // Any exception from the underlying repository reaches the caller, because nothing here
        // catches it or supplies a default.
        val tripDetail = tripDetailRepository.getTripDetail(id, placesSql, placesRequestInterferer)
        return AppTripDetail(
            trip = AppTrip(tripDetail.trip),
            description = tripDetail.description,
            tripTrace = tripDetail.tripTrace,
            photos = tripDetail.photos,
            places = tripDetail.places.map { place -> AppPlace(place) },
            multimedia = tripDetail.multimedia,
            isInFavourites = tripDetail.isInFavourites,
            inCategories = tripDetail.inCategories,
            dateAdd = tripDetail.dateAdd,
            dateModify = tripDetail.dateModify,
            params = tripDetail.params,
        )
    }
}

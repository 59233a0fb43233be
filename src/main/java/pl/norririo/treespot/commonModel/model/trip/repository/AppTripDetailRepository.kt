package pl.norririo.treespot.commonModel.model.trip.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.trip.AppTripDetail
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

/**
 * Details of the guide's trips as the application shows them.
 */
interface AppTripDetailRepository {

    /** The trip [id] with the places [placesSql] selects, by default the places along the trip. */
    suspend fun getTripDetail(
        id: ItemId,
        placesSql: RawSql = TripDetailRepository.getDefaultPlacesSql(id),
        placesRequestInterferer: (PrimitivesModifier) -> Unit = {},
    ): AppTripDetail
}

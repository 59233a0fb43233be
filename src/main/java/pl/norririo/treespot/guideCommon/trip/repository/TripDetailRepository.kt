package pl.norririo.treespot.guideCommon.trip.repository

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

/** Details of the guide's trips */
interface TripDetailRepository {

    /** The trip [id] with its trace, photos and the places [placesSql] selects */
    suspend fun getTripDetail(
        id: ItemId,
        placesSql: RawSql,
        placesRequestInterferer: (PrimitivesModifier) -> Unit
    ): TripDetail

    /** The style the trip's trace is drawn in, null when the trip has none */
    suspend fun getTraceStyle(id: ItemId): SegmentStyle?

    companion object {
        /** The places along the trip [tripId], in the order of the trip */
        fun getDefaultPlacesSql(tripId: ItemId): RawSql = ItemSqlBuilder()
            .withSimple()
            .filterByTripId { FilterOption.EQ(it, tripId.rawValue) }
            .sortTripPlacesByDistance(TripDetailRepositoryCompanionGetDefaultPlacesSqlClosure2)
            .buildSql()
    }
}

/*
 * Adapts the guide's trip repository to the app model: getTrips passes the query and interferer to
 * TripRepository and wraps each returned trip in AppTrip, keeping their order.
 */
package pl.norririo.treespot.commonModel.model.trip.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

class AppTripRepositoryImpl(
    private val tripRepository: TripRepository
) : AppTripRepository {

    override suspend fun getTrips(
        sql: RawSql,
        requestInterferer: (PrimitivesModifier) -> Unit
    ): List<AppTrip> = tripRepository.getTrips(sql, requestInterferer).map { AppTrip(it) }
}

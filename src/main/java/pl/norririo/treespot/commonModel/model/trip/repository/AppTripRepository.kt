package pl.norririo.treespot.commonModel.model.trip.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

/**
 * Trips of the guide as the application shows them.
 */
interface AppTripRepository {

    /** Trips the query [sql] selects; [requestInterferer] may add attributes read from each row. */
    suspend fun getTrips(
        sql: RawSql,
        requestInterferer: (PrimitivesModifier) -> Unit = {}
    ): List<AppTrip>
}

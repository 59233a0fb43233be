package pl.norririo.treespot.guideCommon.trip.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.TripDataDescription
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

/** Trips of the guide */
interface TripRepository {

    /** Trips the query [sql] selects; [requestInterferer] may add attributes read from each row */
    suspend fun getTrips(sql: RawSql, requestInterferer: (PrimitivesModifier) -> Unit = {}): List<Trip>

    /** The longest distance and duration of the guide's trips */
    suspend fun getDataDescription(): TripDataDescription
}

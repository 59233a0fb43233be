/*
 * Declares suspending lookups for bus stops: all of them, one stop by id with an optional
 * direction, the stops matching a raw SQL query, or the stops of one direction.
 */
package pl.norririo.treespot.publicTransportCommon.busStop.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId

interface BusStopRepository {
    suspend fun getBusStops(): List<BusStop>
    /**
     * The result is nullable, so callers must handle a stop that is not found.
     */
    suspend fun getBusStop(id: BusStopId, busDirectionId: BusDirectionId?): BusStop?
    suspend fun getBusStops(sql: RawSql): List<BusStop>
    suspend fun getBusStops(busDirectionId: BusDirectionId): List<BusStop>
}

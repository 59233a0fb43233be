/*
 * Declares the suspending lookups of bus directions: all of them, one by its id, those of a line,
 * and those stopping at a stop, either as a flat list or grouped by line.
 */
package pl.norririo.treespot.publicTransportCommon.busDirection.repository

import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionGroup
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLineId
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId

interface BusDirectionRepository {

    suspend fun getBusDirections(): List<BusDirection>

    /**
     * Null when no direction has this id.
     */
    suspend fun getBusDirection(id: BusDirectionId): BusDirection?

    suspend fun getBusDirections(busLineId: BusLineId): List<BusDirection>

    /** Directions that stop at [busStopId]. */
    suspend fun getBusDirections(busStopId: BusStopId): List<BusDirection>

    /** Directions that stop at [busStopId], grouped by their line. */
    suspend fun getGroupedBusDirections(busStopId: BusStopId): List<BusDirectionGroup>
}

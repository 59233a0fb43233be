/*
 * Declares one suspending query that returns the timetable entries for a stop in one direction,
 * and it needs both ids.
 */
package pl.norririo.treespot.publicTransportCommon.busTime

import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busTime.model.BusTime

interface BusTimeRepository {

    suspend fun getBusTimes(busStopId: BusStopId, busDirectionId: BusDirectionId): List<BusTime>
}

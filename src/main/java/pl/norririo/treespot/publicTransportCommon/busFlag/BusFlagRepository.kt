/*
 * Declares a single suspending lookup: the timetable flags of one bus direction, given its id.
 */
package pl.norririo.treespot.publicTransportCommon.busFlag

import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.treespot.publicTransportCommon.busFlag.model.BusFlag

interface BusFlagRepository {

    /** Flags (timetable footnotes) of the direction [busDirectionId]. */
    suspend fun getBusFlags(busDirectionId: BusDirectionId): List<BusFlag>
}

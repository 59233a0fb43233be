/*
 * Declares a suspending lookup that returns the BusType for a given BusTypeId.
 */
package pl.norririo.treespot.publicTransportCommon.busType.repository

import pl.norririo.treespot.publicTransportCommon.busType.BusType
import pl.norririo.treespot.publicTransportCommon.busType.BusTypeId

interface BusTypeRepository {
    suspend fun loadBusType(id: BusTypeId): BusType
}

/*
 * Declares suspending lookups for bus lines, one fetching a single line by its BusLineId and one
 * returning all lines.
 */
package pl.norririo.treespot.publicTransportCommon.busLine.repository

import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLine
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLineId

interface BusLineRepository {

    suspend fun getBusLine(id: BusLineId): BusLine

    suspend fun getBusLines(): List<BusLine>
}

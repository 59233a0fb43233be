/*
 * Turns a captured bus stop id into an equality filter for whichever column name the caller
 * supplies.
 */
package pl.norririo.treespot.publicTransportRepository.busDirection

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId

internal class DatabaseBusDirectionRepositoryGetBusDirectionsSqlClosure6x1(private val busStopId: BusStopId) : (String) -> FilterOption {


    /**
     * The column is chosen only when this is invoked, so the same instance can filter different
     * columns.
     */
    override fun invoke(columnName: String): FilterOption {
        // Only the raw value of the id reaches the filter.
        return FilterOption.EQ(columnName, busStopId.rawValue)
    }
}

/*
 * Builds select queries over bus_stop by chaining calls that each add columns, joins, filters or
 * sort options to state inherited from BaseSqlBuilder and then return the same builder. Column
 * names come from BusStopTable already qualified with the table name, so they stay unambiguous
 * once filterByBusDirectionId joins bus_direction_stop.
 */
package pl.norririo.framework.treespot_public_transport_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.treespot_public_transport_database.PublicTransportApplicationDatabaseSettings
import pl.norririo.framework.treespot_public_transport_database.tables.BusDirectionStopTable
import pl.norririo.framework.treespot_public_transport_database.tables.BusStopTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin

class BusStopSqlBuilder : BaseSqlBuilder() {

    override val tableName: String
        get() = BusStopTable.TABLE_NAME

    override fun idColumn(): String {
        return BusStopTable.Columns.ID
    }

    fun withName(): BusStopSqlBuilder {
        columns.add(BusStopTable.Columns.NAME)
        return this
    }

    fun withPosition(): BusStopSqlBuilder {
        columns.add(BusStopTable.Columns.LAT)
        columns.add(BusStopTable.Columns.LON)
        return this
    }

    fun withGroupId(): BusStopSqlBuilder {
        // The group id column is selected only while the settings flag is on; otherwise the call
        // adds nothing, so withAll leaves it out too.
        if (PublicTransportApplicationDatabaseSettings.busStopGroupIdEnabled) {
            columns.add(BusStopTable.Columns.GROUP_ID)
        }
        return this
    }

    fun withOnDemand(): BusStopSqlBuilder {
        columns.add(BusStopTable.Columns.ON_DEMAND)
        return this
    }

    fun withStreet(): BusStopSqlBuilder {
        columns.add(BusStopTable.Columns.STREET)
        return this
    }

    /**
     * func is called with the qualified name column, bus_stop.name, and returns the sort option;
     * the column is also selected so the sort key comes back in the results.
     */
    fun sortByName(func: (String) -> SortOption): BusStopSqlBuilder {
        columns.add(BusStopTable.Columns.NAME)
        sortCreator.addToSorter(func(BusStopTable.Columns.NAME))
        return this
    }

    /**
     * Keeps only stops where lat and lon are both non-null, built as a single AND option.
     */
    fun filterByValidPosition(): BusStopSqlBuilder {
        filterCreator.addToFilter(
            FilterOption.NOTNULL(BusStopTable.Columns.LAT)
                .addAnd(FilterOption.NOTNULL(BusStopTable.Columns.LON))
        )
        return this
    }

    /**
     * Inner-joins bus_direction_stop on the stop id, so stops with no link row drop out and a stop
     * linked several times can appear once per link; the filter then applies to the joined table's
     * bus_direction_id.
     */
    fun filterByBusDirectionId(func: (String) -> FilterOption): BusStopSqlBuilder {
        joins.add(
            InnerJoin(
                BusDirectionStopTable.TABLE_NAME,
                BusStopTable.Columns.ID,
                BusDirectionStopTable.Columns.BUS_STOP_ID
            )
        )
        filterCreator.addToFilter(BusDirectionStopTable.Columns.BUS_DIRECTION_ID, func)
        return this
    }

    fun withAll(): BusStopSqlBuilder {
        withName()
        withPosition()
        withGroupId()
        withOnDemand()
        withStreet()
        return this
    }
}

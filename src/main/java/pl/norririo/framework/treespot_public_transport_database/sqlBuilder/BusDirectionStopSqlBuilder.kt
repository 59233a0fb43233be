/*
 * Builds queries on bus_direction_stop, the stops along a direction with their sequence, and
 * chains every call. The variant column is selected only when the settings flag reports that the
 * loaded schema contains it.
 */
package pl.norririo.framework.treespot_public_transport_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.treespot_public_transport_database.PublicTransportApplicationDatabaseSettings
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption

class BusDirectionStopSqlBuilder : BaseSqlBuilder() {

    override fun idColumn(): String = "bus_direction_stop.id"
    override val tableName: String
        get() = "bus_direction_stop"

    fun withBusDirectionId(): BusDirectionStopSqlBuilder {
        columns.add("bus_direction_stop.bus_direction_id")
        return this
    }

    fun withBusStopId(): BusDirectionStopSqlBuilder {
        columns.add("bus_direction_stop.bus_stop_id")
        return this
    }

    fun withSequence(): BusDirectionStopSqlBuilder {
        columns.add("bus_direction_stop.sequence")
        return this
    }

    fun withMaxTime(): BusDirectionStopSqlBuilder {
        columns.add("bus_direction_stop.max_time")
        return this
    }

    /**
     * Skipping the column when the flag is false keeps the query from naming a column that the
     * loaded database lacks.
     */
    fun withVariant(): BusDirectionStopSqlBuilder {
        if (PublicTransportApplicationDatabaseSettings.variantEnabled) {
            columns.add("bus_direction_stop.variant")
        }
        return this
    }

    fun filterByBusStopId(func: (String) -> FilterOption): BusDirectionStopSqlBuilder {
        filterCreator.addToFilter("bus_direction_stop.bus_stop_id", func)
        return this
    }

    fun filterByBusDirectionId(func: (String) -> FilterOption): BusDirectionStopSqlBuilder {
        filterCreator.addToFilter("bus_direction_stop.bus_direction_id", func)
        return this
    }

    /**
     * The column name goes to func, which returns the sort option.
     */
    fun sortByBusDirectionId(func: (String) -> SortOption): BusDirectionStopSqlBuilder {
        sortCreator.addToSorter("bus_direction_stop.bus_direction_id", func)
        return this
    }

    fun sortBySequence(func: (String) -> SortOption): BusDirectionStopSqlBuilder {
        sortCreator.addToSorter("bus_direction_stop.sequence", func)
        return this
    }

    fun groupByBusDirectionId(): BusDirectionStopSqlBuilder {
        groupCreator.addToGroup("bus_direction_stop.bus_direction_id")
        return this
    }

    /**
     * Selects every column. The variant column is included only when variantEnabled is true.
     */
    fun withAll(): BusDirectionStopSqlBuilder {
        withBusDirectionId()
        withBusStopId()
        withSequence()
        withMaxTime()
        withVariant()
        return this
    }
}

/*
 * Builds queries on bus_direction by adding columns, joins, filters and groups to the state held
 * in BaseSqlBuilder. Each method returns the builder, so calls chain. The names of the first and
 * last stops come from two aliased joins of bus_stop. Both joined names are exposed under the
 * fixed column names in the companion object.
 */
package pl.norririo.framework.treespot_public_transport_database.sqlBuilder

import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin

class BusDirectionSqlBuilder : BaseSqlBuilder() {

    override fun idColumn(): String = "bus_direction.id"

    override val tableName: String
        get() = "bus_direction"

    fun withBusLineId(): BusDirectionSqlBuilder {
        columns.add("bus_direction.bus_line_id")
        return this
    }

    fun withParentId(): BusDirectionSqlBuilder {
        columns.add("bus_direction.parent_id")
        return this
    }

    fun withName(): BusDirectionSqlBuilder {
        columns.add("bus_direction.name")
        return this
    }

    fun withFirstBusStopId(): BusDirectionSqlBuilder {
        columns.add("bus_direction.first_bus_stop_id")
        return this
    }

    /**
     * bus_stop is joined under its own alias so that it can be joined again for the last stop
     * without a name clash. The inner join drops any direction whose first stop is missing.
     */
    fun withFirstBusStopName(): BusDirectionSqlBuilder {
        joins.add(
            InnerJoin(to = "bus_stop as " + firstStopAlias,
                onFrom = "bus_direction.first_bus_stop_id",
                onTo = "$firstStopAlias.${"bus_stop.id".removeTableName()}"
            )
        )
        columns.add("$firstStopAlias.${"bus_stop.name".removeTableName()} as $firstStopColumn")
        return this
    }

    fun withLastBusStopId(): BusDirectionSqlBuilder {
        columns.add("bus_direction.last_bus_stop_id")
        return this
    }

    fun withLastBusStopName(): BusDirectionSqlBuilder {
        joins.add(
            InnerJoin(to = "bus_stop as " + lastStopAlias,
                onFrom = "bus_direction.last_bus_stop_id",
                onTo = "$lastStopAlias.${"bus_stop.id".removeTableName()}"
            )
        )
        columns.add("$lastStopAlias.${"bus_stop.name".removeTableName()} as $lastStopColumn")
        return this
    }

    /**
     * func receives the column name and builds the filter condition, for example an equality with
     * a line id.
     */
    fun filterByBusLineId(func: (String) -> FilterOption): BusDirectionSqlBuilder {
        filterCreator.addToFilter("bus_direction.bus_line_id", func)
        return this
    }

    /**
     * A main direction is a row whose parent_id is null.
     */
    fun filterByMainDirection(): BusDirectionSqlBuilder {
        filterCreator.addToFilter(FilterOption.ISNULL("bus_direction.parent_id"))
        return this
    }

    fun filterByNotMainDirection(): BusDirectionSqlBuilder {
        filterCreator.addToFilter(FilterOption.NOTNULL("bus_direction.parent_id"))
        return this
    }

    fun groupByParentId(): BusDirectionSqlBuilder {
        groupCreator.addToGroup("bus_direction.parent_id")
        return this
    }

    /**
     * Each with call appends again, so call withAll once per builder and not together with the
     * single with methods.
     */
    fun withAll(): BusDirectionSqlBuilder {
        withBusLineId()
        withParentId()
        withName()
        withFirstBusStopId()
        withLastBusStopId()
        withFirstBusStopName()
        withLastBusStopName()
        return this
    }

    /**
     * Callers read the joined stop names from the result using these column names.
     */
    companion object {
        const val firstStopAlias = "firstStopAlias"
        const val firstStopColumn = "firstStopColumn"
        const val lastStopAlias = "lastStopAlias"
        const val lastStopColumn = "lastStopColumn"
    }
}

/*
 * Builds queries on bus_flag, selecting a code and a description, and can limit the results to the
 * flags of one direction.
 */
package pl.norririo.framework.treespot_public_transport_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin

class BusFlagSqlBuilder : BaseSqlBuilder() {

    override fun idColumn(): String = "bus_flag.id"
    override val tableName: String
        get() = "bus_flag"

    fun withCode(): BusFlagSqlBuilder {
        columns.add("bus_flag.code")
        return this
    }

    fun withDescription(): BusFlagSqlBuilder {
        columns.add("bus_flag.description")
        return this
    }

    /**
     * Flags link to directions only through bus_direction_has_bus_flag, so that table is joined
     * first. The inner join keeps only the flags that have such a link.
     */
    fun filterByBusDirectionId(func: (String) -> FilterOption): BusFlagSqlBuilder {
        joins.add(
            InnerJoin(
                to = "bus_direction_has_bus_flag",
                onFrom = "bus_flag.id",
                onTo = "bus_direction_has_bus_flag.bus_flag_id"
            )
        )
        filterCreator.addToFilter("bus_direction_has_bus_flag.bus_direction_id", func)
        return this
    }

    fun withAll(): BusFlagSqlBuilder {
        withCode()
        withDescription()
        return this
    }
}

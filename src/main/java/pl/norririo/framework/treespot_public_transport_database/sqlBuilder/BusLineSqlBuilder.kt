/*
 * Builds queries on bus_line, taking the transport form and the nightly columns from bus_type
 * through a join on type_id. The four methods that touch bus_type each add that same join
 * themselves, so each one also works on its own.
 */
package pl.norririo.framework.treespot_public_transport_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin

class BusLineSqlBuilder : BaseSqlBuilder() {

    override fun idColumn(): String = "bus_line.id"
    override val tableName: String
        get() = "bus_line"

    fun withName(): BusLineSqlBuilder {
        columns.add("bus_line.name")
        return this
    }

    fun withTypeId(): BusLineSqlBuilder {
        columns.add("bus_line.type_id")
        return this
    }

    fun withComment(): BusLineSqlBuilder {
        columns.add("bus_line.comment")
        return this
    }

    /**
     * The positional arguments are to, onFrom and onTo, in the same order as the named ones in the
     * other builders.
     */
    fun withFormOfTransport(): BusLineSqlBuilder {
        joins.add(
            InnerJoin(
                "bus_type",
                "bus_line.type_id",
                "bus_type.id",
            )
        )
        columns.add("bus_type.bus")
        return this
    }

    fun withNightly(): BusLineSqlBuilder {
        joins.add(
            InnerJoin(
                "bus_type",
                "bus_line.type_id",
                "bus_type.id",
            )
        )
        columns.add("bus_type.nightly")
        return this
    }

    /**
     * This method also selects bus_type.bus, so the sort key is present in the result. func builds
     * the complete sort option from the column name.
     */
    fun sortByFormOfTransport(func: (String) -> SortOption): BusLineSqlBuilder {
        joins.add(
            InnerJoin(
                "bus_type",
                "bus_line.type_id",
                "bus_type.id",
            )
        )
        columns.add("bus_type.bus")
        sortCreator.addToSorter(func("bus_type.bus"))
        return this
    }

    fun sortByNightly(func: (String) -> SortOption): BusLineSqlBuilder {
        joins.add(
            InnerJoin(
                "bus_type",
                "bus_line.type_id",
                "bus_type.id",
            )
        )
        columns.add("bus_type.nightly")
        sortCreator.addToSorter(func("bus_type.nightly"))
        return this
    }

    /**
     * withFormOfTransport and withNightly each add the bus_type join, so withAll adds it twice.
     */
    fun withAll(): BusLineSqlBuilder {
        withName()
        withTypeId()
        withComment()
        withFormOfTransport()
        withNightly()
        return this
    }
}

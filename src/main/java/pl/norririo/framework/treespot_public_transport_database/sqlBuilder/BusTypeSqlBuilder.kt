/*
 * Builds select queries over bus_type: each with-call appends one table-qualified column from
 * BusTypeTable to the inherited column list and returns the same builder so that calls chain, and
 * withAll chains all four with no join or filter.
 */
package pl.norririo.framework.treespot_public_transport_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.treespot_public_transport_database.tables.BusTypeTable

class BusTypeSqlBuilder : BaseSqlBuilder() {

    override val tableName: String
        get() = BusTypeTable.TABLE_NAME

    override fun idColumn(): String {
        return BusTypeTable.Columns.ID
    }

    fun withParentId(): BusTypeSqlBuilder {
        columns.add(BusTypeTable.Columns.PARENT_ID)
        return this
    }

    fun withName(): BusTypeSqlBuilder {
        columns.add(BusTypeTable.Columns.NAME)
        return this
    }

    fun withBus(): BusTypeSqlBuilder {
        columns.add(BusTypeTable.Columns.BUS)
        return this
    }

    fun withNightly(): BusTypeSqlBuilder {
        columns.add(BusTypeTable.Columns.NIGHTLY)
        return this
    }

    fun withAll(): BusTypeSqlBuilder {
        withParentId()
        withName()
        withBus()
        withNightly()
        return this
    }
}

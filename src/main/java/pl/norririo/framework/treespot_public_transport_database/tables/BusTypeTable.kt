/*
 * Names the bus_type table and its five columns for BusTypeSqlBuilder, each written as a
 * table-qualified string such as bus_type.nightly.
 */
package pl.norririo.framework.treespot_public_transport_database.tables

interface BusTypeTable {
    companion object {
        const val TABLE_NAME = "bus_type"
    }

    interface Columns {
        companion object {
            const val BUS = "$TABLE_NAME.bus"
            const val ID = "$TABLE_NAME.id"
            const val NAME = "$TABLE_NAME.name"
            const val NIGHTLY = "$TABLE_NAME.nightly"
            const val PARENT_ID = "$TABLE_NAME.parent_id"
        }
    }
}

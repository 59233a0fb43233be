/*
 * Names the bus_flag table and its three columns, each written as a table-qualified string such as
 * bus_flag.code.
 */
package pl.norririo.framework.treespot_public_transport_database.tables

interface BusFlagTable {
    companion object {
        const val TABLE_NAME = "bus_flag"
    }

    interface Columns {
        companion object {
            const val CODE = "$TABLE_NAME.code"
            const val DESCRIPTION = "$TABLE_NAME.description"
            const val ID = "$TABLE_NAME.id"
        }
    }
}

/*
 * Names the bus_line table and its four columns as table-qualified strings; for example TYPE_ID is
 * bus_line.type_id.
 */
package pl.norririo.framework.treespot_public_transport_database.tables

interface BusLineTable {
    companion object {
        const val TABLE_NAME = "bus_line"
    }

    interface Columns {
        companion object {
            const val COMMENT = "$TABLE_NAME.comment"
            const val ID = "$TABLE_NAME.id"
            const val NAME = "$TABLE_NAME.name"
            const val TYPE_ID = "$TABLE_NAME.type_id"
        }
    }
}

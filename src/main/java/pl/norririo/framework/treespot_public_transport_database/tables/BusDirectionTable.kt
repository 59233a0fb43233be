/*
 * Names the bus_direction table and its six columns as table-qualified strings, for example
 * bus_direction.name, so they can be combined with other tables' columns that share names such as
 * id and name.
 */
package pl.norririo.framework.treespot_public_transport_database.tables

interface BusDirectionTable {
    companion object {
        const val TABLE_NAME = "bus_direction"
    }

    interface Columns {
        companion object {
            const val BUS_LINE_ID = "$TABLE_NAME.bus_line_id"
            const val FIRST_BUS_STOP_ID = "$TABLE_NAME.first_bus_stop_id"
            const val ID = "$TABLE_NAME.id"
            const val LAST_BUS_STOP_ID = "$TABLE_NAME.last_bus_stop_id"
            const val NAME = "$TABLE_NAME.name"
            const val PARENT_ID = "$TABLE_NAME.parent_id"
        }
    }
}

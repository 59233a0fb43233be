/*
 * Names the bus_direction_stop table and its columns, each prefixed with the table name.
 * BusStopSqlBuilder joins it on BUS_STOP_ID and filters on BUS_DIRECTION_ID, and the prefix keeps
 * its ID distinct from bus_stop.id in that join.
 */
package pl.norririo.framework.treespot_public_transport_database.tables

interface BusDirectionStopTable {
    companion object {
        const val TABLE_NAME = "bus_direction_stop"
    }

    interface Columns {
        companion object {
            const val BUS_DIRECTION_ID = "$TABLE_NAME.bus_direction_id"
            const val BUS_STOP_ID = "$TABLE_NAME.bus_stop_id"
            const val ID = "$TABLE_NAME.id"
            const val MAX_TIME = "$TABLE_NAME.max_time"
            const val SEQUENCE = "$TABLE_NAME.sequence"
            const val VARIANT = "$TABLE_NAME.variant"
        }
    }
}

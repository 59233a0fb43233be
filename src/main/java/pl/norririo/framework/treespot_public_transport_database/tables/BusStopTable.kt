/*
 * Names the bus_stop table and its columns for BusStopSqlBuilder. Each constant carries the table
 * name as a prefix, so ID is bus_stop.id, which keeps it distinct from bus_direction_stop.id when
 * that table is joined.
 */
package pl.norririo.framework.treespot_public_transport_database.tables

interface BusStopTable {
    companion object {
        const val TABLE_NAME = "bus_stop"
    }

    interface Columns {
        companion object {
            const val GROUP_ID = "$TABLE_NAME.group_id"
            const val ID = "$TABLE_NAME.id"
            const val LAT = "$TABLE_NAME.lat"
            const val LON = "$TABLE_NAME.lon"
            const val NAME = "$TABLE_NAME.name"
            const val ON_DEMAND = "$TABLE_NAME.on_demand"
            const val STREET = "$TABLE_NAME.street"
        }
    }
}

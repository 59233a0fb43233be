/*
 * Names the bus_stop_group table and its four columns as table-qualified strings, such as
 * bus_stop_group.lat, which the prefix keeps apart from bus_stop.lat.
 */
package pl.norririo.framework.treespot_public_transport_database.tables

interface BusStopGroupTable {
    companion object {
        const val TABLE_NAME = "bus_stop_group"
    }

    interface Columns {
        companion object {
            const val ID = "$TABLE_NAME.id"
            const val LAT = "$TABLE_NAME.lat"
            const val LON = "$TABLE_NAME.lon"
            const val NAME = "$TABLE_NAME.name"
        }
    }
}

/*
 * Names the bus_day table and its two columns, each qualified by the table name, such as
 * bus_day.name, which BusTimeSqlBuilder.withDayName selects.
 */
package pl.norririo.framework.treespot_public_transport_database.tables

interface BusDayTable {
    companion object {
        const val TABLE_NAME = "bus_day"
    }

    interface Columns {
        companion object {
            const val ID = "$TABLE_NAME.id"
            const val NAME = "$TABLE_NAME.name"
        }
    }
}

/*
 * Names the bus_time table and its columns for BusTimeSqlBuilder. BUS_DAY_ID and NEXT_COURSES_ID
 * are the columns it joins on, and the table prefix, as in bus_time.bus_day_id, separates them
 * from the joined tables' columns.
 */
package pl.norririo.framework.treespot_public_transport_database.tables

interface BusTimeTable {
    companion object {
        const val TABLE_NAME = "bus_time"
    }

    interface Columns {
        companion object {
            const val BUS_DAY_ID = "$TABLE_NAME.bus_day_id"
            const val BUS_DIRECTION_STOP_ID = "$TABLE_NAME.bus_direction_stop_id"
            const val HOUR = "$TABLE_NAME.hour"
            const val ID = "$TABLE_NAME.id"
            const val MINUTE = "$TABLE_NAME.minute"
            const val NEXT_COURSES_ID = "$TABLE_NAME.next_courses_id"
        }
    }
}

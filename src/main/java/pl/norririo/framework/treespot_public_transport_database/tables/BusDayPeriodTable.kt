/*
 * Names the bus_day_period table and its columns for the SQL builders. Every column constant
 * carries the table name as a prefix, for example DAY_MASK is bus_day_period.day_mask, so it stays
 * unambiguous when BusTimeSqlBuilder joins this table to bus_time by bus_day_id.
 */
package pl.norririo.framework.treespot_public_transport_database.tables

interface BusDayPeriodTable {
    companion object {
        const val TABLE_NAME = "bus_day_period"
    }

    interface Columns {
        companion object {
            const val BUS_DAY_ID = "$TABLE_NAME.bus_day_id"
            const val DAY_FINISH = "$TABLE_NAME.day_finish"
            const val DAY_MASK = "$TABLE_NAME.day_mask"
            const val DAY_START = "$TABLE_NAME.day_start"
            const val ID = "$TABLE_NAME.id"
            const val MONTH_FINISH = "$TABLE_NAME.month_finish"
            const val MONTH_START = "$TABLE_NAME.month_start"
            const val NIGHT = "$TABLE_NAME.night"
        }
    }
}

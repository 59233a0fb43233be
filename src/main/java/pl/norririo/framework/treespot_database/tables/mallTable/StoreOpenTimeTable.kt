/*
 * Names the qualified columns of the store opening-hours table: a store reference, a
 * date_start/date_end range, a start and end column for each of seven numbered days, and a weight.
 * Every constant here is prefixed with "store_open_time.".
 */
package pl.norririo.framework.treespot_database.tables.mallTable

interface StoreOpenTimeTable {
    interface Columns {
        companion object {
            private const val COLUMN_PREFIX = TABLE_NAME + "."
            const val ID = COLUMN_PREFIX + "id"
            const val STORE_ID = COLUMN_PREFIX + "store_id"
            const val DATE_START = COLUMN_PREFIX + "date_start"
            const val DATE_END = COLUMN_PREFIX + "date_end"
            /**
             * The constants only number the days 1 to 7, each with a start/end pair, and fix no
             * weekday for any number, so callers must agree on that mapping.
             */
            const val DAY_1_START = COLUMN_PREFIX + "day_1_start"
            const val DAY_1_END = COLUMN_PREFIX + "day_1_end"
            const val DAY_2_START = COLUMN_PREFIX + "day_2_start"
            const val DAY_2_END = COLUMN_PREFIX + "day_2_end"
            const val DAY_3_START = COLUMN_PREFIX + "day_3_start"
            const val DAY_3_END = COLUMN_PREFIX + "day_3_end"
            const val DAY_4_START = COLUMN_PREFIX + "day_4_start"
            const val DAY_4_END = COLUMN_PREFIX + "day_4_end"
            const val DAY_5_START = COLUMN_PREFIX + "day_5_start"
            const val DAY_5_END = COLUMN_PREFIX + "day_5_end"
            const val DAY_6_START = COLUMN_PREFIX + "day_6_start"
            const val DAY_6_END = COLUMN_PREFIX + "day_6_end"
            const val DAY_7_START = COLUMN_PREFIX + "day_7_start"
            const val DAY_7_END = COLUMN_PREFIX + "day_7_end"
            const val WEIGHT = COLUMN_PREFIX + "weight"
        }
    }

    companion object {
        const val TABLE_NAME = "store_open_time"
    }
}

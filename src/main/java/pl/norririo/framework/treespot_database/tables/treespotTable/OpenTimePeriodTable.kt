/*
 * Names the open_time_period table. The col function prefixes each column with the table name, so
 * col("id") gives open_time_period.id. These names are runtime vals, not constants.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface OpenTimePeriodTable {

    interface Columns {
        companion object {
            private fun col(column: String): String {
                return "$TABLE_NAME.$column"
            }

            val ID = col("id")
            val ITEM_ID = col("item_id")
            val DAY_START = col("day_start")
            val DAY_FINISH = col("day_finish")
            val MONTH_START = col("month_start")
            val MONTH_FINISH = col("month_finish")
        }
    }

    companion object {
        const val TABLE_NAME = "open_time_period"
    }

}

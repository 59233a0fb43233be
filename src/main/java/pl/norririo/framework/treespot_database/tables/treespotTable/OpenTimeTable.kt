/*
 * Names the open_time table. The col function builds each name as open_time.<column>, and each row
 * refers to a period through open_time_period_id.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface OpenTimeTable {

    interface Columns {
        companion object {
            private fun col(column: String): String {
                return "$TABLE_NAME.$column"
            }

            val ID = col("id")
            val OPEN_TIME_PERIOD_ID = col("open_time_period_id")
            val DAY = col("day")
            val OPEN = col("open")
            val CLOSE = col("close")
        }
    }

    companion object {
        const val TABLE_NAME = "open_time"
    }

}

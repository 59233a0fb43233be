/*
 * Supplies column names for venue_show_time, each qualified with the table name, such as
 * venue_show_time.time, so they stay unambiguous in joined SQL.
 */
package pl.norririo.framework.treespot_database.tables.repertoireTable

interface VenueShowTimeTable {
    companion object {
        const val TABLE_NAME = "venue_show_time"
    }

    interface Columns {
        companion object {
            const val VENUE_ITEM_ID = "$TABLE_NAME.venue_item_id"
            const val SHOW_ITEM_ID = "$TABLE_NAME.show_item_id"
            const val TIME = "$TABLE_NAME.time"
        }
    }
}

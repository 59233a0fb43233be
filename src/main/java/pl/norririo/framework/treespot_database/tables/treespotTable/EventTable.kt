/*
 * Gives compile-time constants for the event table name and its qualified column names, used when
 * composing SQL against that table.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface EventTable {

    companion object {
        const val TABLE_NAME = "event"
    }

    interface Columns {
        companion object {
            const val OBJECT_ID = "${TABLE_NAME}.object_id"
            const val ITEM_ID = "${TABLE_NAME}.item_id"
            /**
             * This expands to event.date_start.
             */
            const val DATE_START = "${TABLE_NAME}.date_start"
            const val DATE_END = "${TABLE_NAME}.date_end"
            const val DISPLAY_FORMAT = "${TABLE_NAME}.display_format"
        }
    }

}

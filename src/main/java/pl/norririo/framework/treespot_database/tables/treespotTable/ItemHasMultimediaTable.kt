/*
 * Names the item_has_multimedia table and its item_id, multimedia_id and sequence columns, each
 * qualified with the table name.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface ItemHasMultimediaTable {

    companion object {
        const val TABLE_NAME = "item_has_multimedia"
    }

    interface Columns {

        companion object {
            const val ITEM_ID = "${TABLE_NAME}.item_id"
            const val MULTIMEDIA_ID = "${TABLE_NAME}.multimedia_id"
            const val SEQUENCE = "${TABLE_NAME}.sequence"
        }

    }

}

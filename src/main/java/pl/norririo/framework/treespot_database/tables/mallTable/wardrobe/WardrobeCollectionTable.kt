/*
 * Holds the SQL name of the collection table and its id and name columns, each written as
 * table.column.
 */
package pl.norririo.framework.treespot_database.tables.mallTable.wardrobe

interface WardrobeCollectionTable {
    companion object {
        const val TABLE_NAME = "collection"
    }

    interface Columns {
        companion object {
            const val ID = "${TABLE_NAME}.id"
            const val NAME = "${TABLE_NAME}.name"
        }
    }

}

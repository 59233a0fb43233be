/*
 * Names the item_has_item table and its item_1 and item_2 columns, each qualified with the table
 * name for SQL text.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface ItemHasItemTable {
    companion object {
        const val TABLE_NAME = "item_has_item"
    }

    interface Columns {
        companion object {
            const val ITEM_1 = "$TABLE_NAME.item_1"
            const val ITEM_2 = "$TABLE_NAME.item_2"
        }
    }
}

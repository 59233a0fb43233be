/*
 * Names the item_has_category table and its category_id and item_id columns, each qualified with
 * the table name.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface ItemHasCategoryTable {

    companion object {
        const val TABLE_NAME = "item_has_category"
    }

    interface Columns {
        companion object {
            const val CATEGORY_ID = "${TABLE_NAME}.category_id"
            const val ITEM_ID = "${TABLE_NAME}.item_id"
        }
    }

}

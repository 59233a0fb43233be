/*
 * Names the qualified columns of the store-to-category link table, for example CATEGORY_ID
 * resolves to "store_has_category.category_id".
 */
package pl.norririo.framework.treespot_database.tables.mallTable

interface StoreHasCategoryTable {
    interface Columns {
        companion object {
            private const val COLUMN_PREFIX = TABLE_NAME + "."
            const val STORE_ID = COLUMN_PREFIX + "store_id"
            const val CATEGORY_ID = COLUMN_PREFIX + "category_id"
        }
    }

    companion object {
        const val TABLE_NAME = "store_has_category"
    }
}

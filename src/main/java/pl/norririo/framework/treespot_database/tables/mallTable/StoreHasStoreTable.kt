/*
 * Names the qualified columns of the table pairing a store with a related store, giving
 * "store_has_store.store_id" and "store_has_store.related_store_id".
 */
package pl.norririo.framework.treespot_database.tables.mallTable

interface StoreHasStoreTable {

    interface Columns {
        companion object {
            private const val COLUMN_PREFIX = TABLE_NAME + "."
            const val STORE_ID = COLUMN_PREFIX + "store_id"
            const val RELATED_STORE_ID = COLUMN_PREFIX + "related_store_id"
        }
    }

    companion object {
        const val TABLE_NAME = "store_has_store"
    }

}

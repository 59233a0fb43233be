/*
 * Names the two qualified key columns of the article-to-store link table, giving
 * "article_has_store.article_id" and "article_has_store.store_id".
 */
package pl.norririo.framework.treespot_database.tables.mallTable

interface ArticleHasStoreTable {
    interface Columns {
        companion object {
            private const val COLUMN_PREFIX = TABLE_NAME + "."
            const val ARTICLE_ID = COLUMN_PREFIX + "article_id"
            const val STORE_ID = COLUMN_PREFIX + "store_id"
        }
    }

    companion object {
        const val TABLE_NAME = "article_has_store"
    }

}

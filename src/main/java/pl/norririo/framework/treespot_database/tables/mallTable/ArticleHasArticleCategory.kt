/*
 * Names the qualified columns of the article-to-category link table, each prefixed with its table
 * name, for example "article_has_article_category.article_id".
 */
package pl.norririo.framework.treespot_database.tables.mallTable

interface ArticleHasArticleCategory {
    interface Columns {
        companion object {
            private const val COLUMN_PREFIX = TABLE_NAME + "."
            const val ID = COLUMN_PREFIX + "id"
            const val ARTICLE_ID = COLUMN_PREFIX + "article_id"
            const val ARTICLE_CATEGORY_ID = COLUMN_PREFIX + "article_category_id"
        }
    }

    companion object {
        const val TABLE_NAME = "article_has_article_category"
    }
}

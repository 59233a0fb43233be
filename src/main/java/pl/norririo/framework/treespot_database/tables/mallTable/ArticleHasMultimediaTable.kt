/*
 * Names the qualified columns of the article-multimedia link table, including a sequence column,
 * each built by prefixing TABLE_NAME and a dot, e.g. "article_has_multimedia.sequence".
 */
package pl.norririo.framework.treespot_database.tables.mallTable

interface ArticleHasMultimediaTable {

    interface Columns {
        companion object {
            private const val COLUMN_PREFIX = TABLE_NAME + "."
            const val MULTIMEDIA_ID = COLUMN_PREFIX + "multimedia_id"
            const val STORE_ID = COLUMN_PREFIX + "article_id"
            const val SEQUENCE = COLUMN_PREFIX + "sequence"
        }
    }

    companion object {
        const val TABLE_NAME = "article_has_multimedia"
    }

}

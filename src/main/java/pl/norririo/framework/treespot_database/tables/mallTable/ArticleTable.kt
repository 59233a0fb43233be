/*
 * Names the columns of the article table and its translation table as SQL identifiers, most
 * qualified with their table name. Translation defines its own TABLE_NAME, so its columns start
 * with "article_translation." rather than "article.".
 */
package pl.norririo.framework.treespot_database.tables.mallTable

interface ArticleTable {

    interface Columns {
        companion object {
            private const val COLUMN_PREFIX = TABLE_NAME + "."
            const val ID = COLUMN_PREFIX + "id"
            const val DATE_ADD = COLUMN_PREFIX + "date_add"
            const val DATE_PUBLISH = COLUMN_PREFIX + "date_publish"
            const val DATE_EXPIRE = COLUMN_PREFIX + "date_expire"
            const val THUMB_ID = COLUMN_PREFIX + "thumb_id"
            /**
             * Bare name with no table prefix, so it matches a column called photo_id by name
             * alone; STORE_NAME below works the same way.
             */
            const val PHOTO_ID = "photo_id"
            const val WEIGHT = COLUMN_PREFIX + "weight"
            const val STORE_NAME = "store_name"
        }
    }

    interface Translation {
        companion object {
            const val TABLE_NAME = "article_translation"
            private const val COLUMN_PREFIX = TABLE_NAME + "."
            const val ARTICLE_ID = COLUMN_PREFIX + "article_id"
            const val LANG = COLUMN_PREFIX + "lang"
            const val TITLE = COLUMN_PREFIX + "title"
            const val CONTENT = COLUMN_PREFIX + "content"
        }
    }

    companion object {
        const val TABLE_NAME = "article"
    }
}

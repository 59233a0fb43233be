/*
 * Builds table-qualified column name strings for the article category table and its translation
 * table, for use in queries.
 */
package pl.norririo.framework.treespot_database.tables.mallTable

interface ArticleCategoryTable {
    interface Columns {
        companion object {
            /**
             * Uses the outer companion's TABLE_NAME, so ID becomes "article_category.id".
             */
            private const val COLUMN_PREFIX = TABLE_NAME + "."
            const val ID = COLUMN_PREFIX + "id"
            const val PARENT_ID = COLUMN_PREFIX + "parent_id"
            const val SEQUENCE = COLUMN_PREFIX + "sequence"
            const val BG_IMAGE = COLUMN_PREFIX + "bg_image"
            const val ICON = COLUMN_PREFIX + "icon"
        }
    }

    interface Translation {
        companion object {
            const val TABLE_NAME = "article_category_translation"
            /**
             * Has no trailing dot, so each column adds its own ".", giving e.g.
             * "article_category_translation.name".
             */
            private const val COLUMN_PREFIX = TABLE_NAME
            val NAME = COLUMN_PREFIX + ".name"
            val LANG = COLUMN_PREFIX + ".lang"
            val ARTICLE_CATEGORY_ID = COLUMN_PREFIX + ".article_category_id"
        }
    }

    companion object {
        const val TABLE_NAME = "article_category"
    }
}

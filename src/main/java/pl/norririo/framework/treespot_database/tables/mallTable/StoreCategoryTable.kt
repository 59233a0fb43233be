/*
 * Names the columns of the store category table, which has a parent_id column, plus its
 * per-language translation table. Translation's own TABLE_NAME shadows the outer one, so for
 * example TITLE is "store_category_translation.title".
 */
package pl.norririo.framework.treespot_database.tables.mallTable

interface StoreCategoryTable {
    interface Columns {
        companion object {
            private const val COLUMN_PREFIX = TABLE_NAME + "."
            const val ID = COLUMN_PREFIX + "id"
            const val PARENT_ID = COLUMN_PREFIX + "parent_id"
            const val SEQUENCE = COLUMN_PREFIX + "sequence"
            const val LOGO = COLUMN_PREFIX + "logo"
            const val BACKGROUND_ID = COLUMN_PREFIX + "background_id"
            const val SPRITE_CODES = COLUMN_PREFIX + "sprite_codes"
        }
    }

    interface Translation {
        companion object {
            const val TABLE_NAME = "store_category_translation"
            private const val COLUMN_PREFIX = TABLE_NAME + "."
            /**
             * Plain val, not const: these are evaluated when the companion initialises, so they
             * can't be used in annotations or other constant contexts.
             */
            val STORE_CATEGORY_ID = COLUMN_PREFIX + "store_category_id"
            val LANG = COLUMN_PREFIX + "lang"
            val TITLE = COLUMN_PREFIX + "title"
        }
    }

    companion object {
        const val TABLE_NAME = "store_category"
    }

}

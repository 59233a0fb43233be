/*
 * Holds the SQL name strings for the multimedia table and its multimedia_translation table, all
 * qualified by table name. Translation rows carry a title for each lang.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface MultimediaTable {
    interface Columns {
        companion object {
            const val ID = "multimedia.id"
            const val ITEM_ID = "multimedia.item_id"
            const val TYPE = "multimedia.type"
            const val DATA = "multimedia.data"
            const val ORDINARY = "multimedia.ordinary"
            const val ROLE = "multimedia.role"
            const val AUTHOR = "multimedia.author"
            const val USER_DATA = "multimedia.user_data"
        }

    }

    interface Translation {
        companion object {
            const val TRANSLATION_TABLE_NAME = "multimedia_translation"
            /**
             * These three are plain val, not const val, so they are built at runtime and cannot be
             * used where Kotlin requires a constant expression.
             */
            val MULTIMEDIA_ID = "$TRANSLATION_TABLE_NAME.multimedia_id"
            val LANG = "$TRANSLATION_TABLE_NAME.lang"
            val TITLE = "$TRANSLATION_TABLE_NAME.title"
        }
    }

    companion object {
        const val TABLE_NAME = "multimedia"
    }

}

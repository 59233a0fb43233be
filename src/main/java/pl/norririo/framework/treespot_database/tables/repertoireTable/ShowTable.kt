/*
 * Provides compile-time constants for the show table name and its column names, to be spliced into
 * SQL strings.
 */
package pl.norririo.framework.treespot_database.tables.repertoireTable

interface ShowTable {
    companion object {
        const val TABLE_NAME = "show"
    }

    interface Columns {
        companion object {
            /**
             * Each name is qualified with the table, as in show.genre_id, so it stays unambiguous
             * when a query joins other tables that share a column name.
             */
            const val GENRE_ID = "$TABLE_NAME.genre_id"
            const val ITEM_ID = "$TABLE_NAME.item_id"
            const val PHOTO_ID = "photo_id"
            const val DURATION = "$TABLE_NAME.duration"
            const val CAST = "$TABLE_NAME.cast"
            const val PRODUCTION_YEAR = "$TABLE_NAME.production_year"
            const val DIRECTOR = "$TABLE_NAME.director"
            const val COUNTRY = "$TABLE_NAME.country"
            const val AUTHOR = "$TABLE_NAME.author"
            const val TYPE = "$TABLE_NAME.type"
            const val WRITER = "$TABLE_NAME.writer"
            const val URL = "$TABLE_NAME.url"
            const val ORIGINAL_TITLE = "$TABLE_NAME.original_title"
            const val CINEMATOGRAPHY = "$TABLE_NAME.cinematography"
            const val DESIGN = "$TABLE_NAME.design"
            const val MUSIC = "$TABLE_NAME.music"
            const val RELEASE_DATE = "$TABLE_NAME.release_date"
            /**
             * This is a separate column from RELEASE_DATE, so a query must pick one of the two
             * explicitly.
             */
            const val RELEASE_DATE_PL = "$TABLE_NAME.release_date_pl"
        }
    }
}

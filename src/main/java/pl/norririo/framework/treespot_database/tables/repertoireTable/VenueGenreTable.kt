/*
 * Holds SQL name strings for the venue_genre table and its translation table. Columns entries are
 * prefixed with venue_genre, and Translation entries with venue_genre_translation.
 */
package pl.norririo.framework.treespot_database.tables.repertoireTable

interface VenueGenreTable {
    companion object {
        const val TABLE_NAME = "venue_genre"
    }

    interface Columns {
        companion object {
            const val ID = "$TABLE_NAME.id"
            const val TYPE = "$TABLE_NAME.type"
        }
    }

    interface Translation {
        companion object {
            /**
             * This TABLE_NAME hides the outer one inside Translation, so the entries below resolve
             * to names such as venue_genre_translation.lang.
             */
            const val TABLE_NAME = "venue_genre_translation"
            const val VENUE_GENRE_ID = "$TABLE_NAME.venue_genre_id"
            const val LANG = "$TABLE_NAME.lang"
            /**
             * The alias fits only a select list, and result rows then carry the value under
             * venue_genre_name.
             */
            const val NAME = "$TABLE_NAME.name as venue_genre_name"
        }
    }
}

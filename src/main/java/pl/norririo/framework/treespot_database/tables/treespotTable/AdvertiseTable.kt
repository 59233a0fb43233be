/*
 * Defines constant names for the advertise table and its translation table, for building SQL that
 * joins an advertise row to its translation rows by lang.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface AdvertiseTable {
    companion object {
        const val TABLE_NAME = "advertise"
    }

    interface Columns {
        companion object {
            const val ID = "$TABLE_NAME.id"
            const val DATE_START = "$TABLE_NAME.date_start"
            const val DATE_END = "$TABLE_NAME.date_end"
            const val PHOTO = "$TABLE_NAME.photo"
            const val URL = "$TABLE_NAME.url"
            const val SLOT = "$TABLE_NAME.slot"
        }
    }

    interface Translation {
        companion object {
            /**
             * These values are literal strings, not templates, and inside this companion
             * TABLE_NAME means advertise_translation, which hides the outer advertise name.
             */
            const val LANG = "advertise_translation.lang"
            const val DESCRIPTION = "advertise_translation.description"
            const val ADVERTISE_ID = "advertise_translation.advertise_id"
            const val TABLE_NAME = "advertise_translation"
            const val TITLE = "advertise_translation.title"
        }
    }
}

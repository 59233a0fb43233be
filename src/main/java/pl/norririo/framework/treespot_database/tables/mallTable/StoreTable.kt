/*
 * Names the columns of the store table and its per-language translation table. Most store columns
 * are qualified with "store.", while Translation's columns get "store_translation." through its
 * own shadowing TABLE_NAME.
 */
package pl.norririo.framework.treespot_database.tables.mallTable

interface StoreTable {
    interface Columns {
        companion object {
            private const val COLUMN_PREFIX = TABLE_NAME + "."
            const val ID = COLUMN_PREFIX + "id"
            const val CODE = COLUMN_PREFIX + "code"
            /**
             * No table prefix: this resolves to plain "old_code", as PHOTO_ID, HAS_PROMOTIONS,
             * NEW_OPEN and SUNDAY_OPENED do below, so these match a column by bare name only.
             */
            const val OLD_CODE = "old_code"
            const val LEVEL = COLUMN_PREFIX + "level"
            const val EMAIL = COLUMN_PREFIX + "email"
            const val PHONE = COLUMN_PREFIX + "phone"
            const val WWW = COLUMN_PREFIX + "website"
            const val ADDRESS = COLUMN_PREFIX + "address"
            const val LOGO = COLUMN_PREFIX + "logo"
            const val LOGO_APP = COLUMN_PREFIX + "logo_app"
            const val THUMB_ID = COLUMN_PREFIX + "thumb_id"
            const val PHOTO_ID = "photo_id"
            const val HAS_PROMOTIONS = "has_promotions"
            const val NEW_OPEN = "new_open"
            const val SUNDAY_OPENED = "sunday_opened"
        }
    }

    interface Translation {
        companion object {
            /**
             * Shadows the outer TABLE_NAME inside Translation, so COLUMN_PREFIX below becomes
             * "store_translation.".
             */
            const val TABLE_NAME = "store_translation"
            private const val COLUMN_PREFIX = TABLE_NAME + "."
            const val STORE_ID = COLUMN_PREFIX + "store_id"
            const val NAME = COLUMN_PREFIX + "name"
            const val LANG = COLUMN_PREFIX + "lang"
            const val DESCRIPTION = COLUMN_PREFIX + "description"
            const val KEYWORDS = COLUMN_PREFIX + "keywords"
        }
    }

    companion object {
        const val TABLE_NAME = "store"

    }
}

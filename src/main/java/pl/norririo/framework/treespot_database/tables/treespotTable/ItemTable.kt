/*
 * Holds the SQL name strings for the item table and its item_translation table. Stored columns
 * carry the item. prefix so they can be used in joins. The names marked virtual have no prefix, so
 * they only match result aliases that a query computes in its select list.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface ItemTable {
    interface Columns {
        companion object {
            const val ID = "item.id"
            /**
             * Unlike the prefixed names, this one resolves only against a result alias, so any
             * query that reads it must select a value AS photo_id.
             */
            const val PHOTO_ID = "photo_id" // virtual
            const val TYPE = "item.type"
            const val CITY_ID = "item.city_id"
            const val POST_CITY_ID = "item.post_city_id"
            const val CATEGORY_ID = "item.category_id"
            const val LATITUDE = "item.latitude"
            const val LONGITUDE = "item.longitude"
            const val POSTAL_CODE = "item.postal_code"
            const val ADDRESS = "item.address"
            const val PHONE = "item.phone"
            const val DATE_ADD = "item.date_add"
            const val DATE_EXPIRE = "item.date_expire"
            const val DATE_MODIFY = "item.date_modify"
            const val EMAIL = "item.email"
            const val WWW = "item.www"
            const val RECOMMENDED = "item.recommended"
            const val WEIGHT = "item.weight"
            const val PARENT_ID = "item.parent_id"
            const val CREATED_BY_USER_ID = "item.created_by_user_id"
            const val FACEBOOK = "facebook_url" //virtual
            const val INSTAGRAM = "instagram_url" //virtual
            const val IS_AUDIOGUIDE = "is_audioguide" //virtual
            const val IS_IN_PLANNER = "is_in_planner" //virtual
            const val DISTANCE_FROM_USER = "distance_from_user" //virtual
            const val OPEN = "open"// virtual
        }
    }

    interface Translation {
        companion object {
            const val TABLE_NAME = "item_translation"
            /**
             * These names are built from TABLE_NAME at compile time. ITEM_ID joins a translation
             * row back to item.id, and LANG picks one language for each item.
             */
            const val ITEM_ID = "$TABLE_NAME.item_id"
            const val LANG = "$TABLE_NAME.lang"
            const val NAME = "$TABLE_NAME.name"
            const val DESCRIPTION = "$TABLE_NAME.description"
            const val TAGS = "$TABLE_NAME.tags"
        }
    }

    companion object {
        const val TABLE_NAME = "item"
    }
}

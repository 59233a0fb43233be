/*
 * Holds compile-time constants that name the changing_room_item table and its columns, for use in
 * SQL text.
 */
package pl.norririo.framework.treespot_database.tables.mallTable.wardrobe

interface WardrobeItemTable {
    companion object {
        const val TABLE_NAME = "changing_room_item"
    }

    interface Columns {
        companion object {
            /**
             * Each name is built from TABLE_NAME, which gives names such as changing_room_item.id.
             */
            const val ID = "${TABLE_NAME}.id"
            const val STORE_ID = "${TABLE_NAME}.store_id"
            const val NAME = "${TABLE_NAME}.name"
            const val PRICE = "${TABLE_NAME}.price"
            const val PHOTO_NAME = "${TABLE_NAME}.photo_name"
            const val COLLECTION_ID = "${TABLE_NAME}.collection_id"
        }
    }

}

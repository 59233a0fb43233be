/*
 * Holds constants that name the item_param_group table and its translation table, with each column
 * qualified by its own table.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface ItemParamGroupTable {
    companion object {
        const val TABLE_NAME = "item_param_group"
    }

    interface Columns {
        companion object {
            const val ID = "${TABLE_NAME}.id"
            const val HIDDEN = "${TABLE_NAME}.hidden"
        }
    }

    interface Translation {
        companion object {
            /**
             * It has a different name from TABLE_NAME, so it does not hide the outer table name
             * inside this companion.
             */
            const val TRANSLATION_TABLE_NAME = "item_param_group_translation"
            const val GROUP_ID = "${TRANSLATION_TABLE_NAME}.item_param_group_id"
            const val NAME = "${TRANSLATION_TABLE_NAME}.name"
            const val LANG = "${TRANSLATION_TABLE_NAME}.lang"
        }
    }
}

/*
 * Holds SQL names for item_category and item_category_translation. Columns entries take the outer
 * TABLE_NAME, and Translation entries take the TABLE_NAME declared in their own companion. Each
 * value has the form table.column for use in joined query text.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface ItemCategoryTable {
    companion object {
        const val TABLE_NAME = "item_category"

    }

    interface Columns {
        companion object {
            const val ID = "${TABLE_NAME}.id"
            const val TYPE = "${TABLE_NAME}.type"
            const val GROUP_ID = "${TABLE_NAME}.group_id"
            const val PUBLIC_APP = "${TABLE_NAME}.public_app"
            const val MARKER = "${TABLE_NAME}.marker"
            const val ICON = "${TABLE_NAME}.icon"
            const val CSS_CLASS = "${TABLE_NAME}.css_class"
            const val SLUG = "${TABLE_NAME}.slug"
            const val SEQUENCE = "${TABLE_NAME}.sequence"
            const val PARENT_ID = "${TABLE_NAME}.parent_id"
            const val DATE_MODIFY = "${TABLE_NAME}.date_modify"
        }

    }

    interface Translation {
        companion object {
            /**
             * TABLE_NAME here resolves to the one declared below at compile time, so this yields
             * item_category_translation.item_category_id. These entries are val, not const, so
             * they cannot appear in annotations or const expressions.
             */
            val ITEM_CATEGORY_ID = "${TABLE_NAME}.item_category_id"
            val LANG = "${TABLE_NAME}.lang"
            val TAGS = "${TABLE_NAME}.tags"
            /**
             * Carries an alias, so it suits a select list only, and rows expose the value as
             * category_name.
             */
            val NAME = "${TABLE_NAME}.name as category_name"
            const val TABLE_NAME = "item_category_translation"
        }
    }
}

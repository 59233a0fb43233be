/*
 * Names the item_param_enum_translation table and its columns as compile-time strings, each
 * qualified, as in item_param_enum_translation.name, for composing SQL.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface ItemParamEnumTranslation {

    companion object {
        const val TABLE_NAME = "item_param_enum_translation"
    }

    interface Columns {

        companion object {
            const val ITEM_PARAM_ENUM_ID = "${TABLE_NAME}.item_param_enum_id"
            const val NAME = "${TABLE_NAME}.name"
            const val LANG = "${TABLE_NAME}.lang"
        }

    }

}

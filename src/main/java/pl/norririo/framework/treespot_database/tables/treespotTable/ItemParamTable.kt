/*
 * Holds the SQL name strings for the item_param table and its item_param_translation table. Every
 * column name is prefixed with its table, so the names stay unambiguous in joined queries.
 * Translation rows point back to a parameter through item_param_id and are chosen by lang.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface ItemParamTable {
    interface Columns {
        companion object {
            const val ID = "item_param.id"
            const val ICON = "item_param.icon"
            const val ITEM_PARAM_GROUP_ID = "item_param.item_param_group_id"
            const val HIDDEN = "item_param.hidden"
            const val TYPE = "item_param.type"
            const val SEQUENCE = "item_param.sequence"
            const val UNIT = "item_param.unit"
        }
    }

    interface Translation {
        companion object {
            const val TABLE_NAME = "item_param_translation"
            const val ITEM_PARAM_ID = "$TABLE_NAME.item_param_id"
            const val LANG = "$TABLE_NAME.lang"
            const val NAME = "$TABLE_NAME.name"
        }
    }

    companion object {
        const val TABLE_NAME = "item_param"
    }
}
